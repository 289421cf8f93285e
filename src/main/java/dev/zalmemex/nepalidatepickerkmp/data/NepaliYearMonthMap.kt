package dev.zalmemex.nepalidatepickerkmp.data

/**
 * Map of Nepali months and the number of days in that month
 * for a given year, ranging from BS 1969 to 2100.
 * Note: Index 0 is empty for 1-based reference.
 */
internal val daysInMonthMap = mapOf(
    1969 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    1970 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    1971 to intArrayOf(0, 31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30),
    1972 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    1973 to intArrayOf(0, 30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    1974 to intArrayOf(0, 30, 32, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    1975 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    1976 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    1977 to intArrayOf(0, 30, 32, 31, 32, 31, 31, 29, 30, 29, 30, 29, 31),
    1978 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    1979 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    1980 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    1981 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30),
    1982 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    1983 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    1984 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    1985 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30),
    1986 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    1987 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    1988 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    1989 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
    1990 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    1991 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30),
    1992 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    1993 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
    1994 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    1995 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30),
    1996 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    1997 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    1998 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    1999 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2000 to intArrayOf(0, 30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2001 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2002 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2003 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2004 to intArrayOf(0, 30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2005 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2006 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2007 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2008 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31),
    2009 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2010 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2011 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2012 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30),
    2013 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2014 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2015 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2016 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30),
    2017 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2018 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2019 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2020 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
    2021 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2022 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30),
    2023 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2024 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
    2025 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2026 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2027 to intArrayOf(0, 30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2028 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2029 to intArrayOf(0, 31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30),
    2030 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30,31),
    2031 to intArrayOf(0, 30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29,31),
    2032 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30,30),
    2033 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30,30),
    2034 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30,31),
    2035 to intArrayOf(0, 30, 32, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31),
    2036 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2037 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2038 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2039 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30),
    2040 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2041 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2042 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2043 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30),
    2044 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2045 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2046 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2047 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
    2048 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2049 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30),
    2050 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2051 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
    2052 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2053 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30),
    2054 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2055 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2056 to intArrayOf(0, 31, 31, 32, 31, 32, 30, 30, 29, 30, 29, 30, 30),
    2057 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2058 to intArrayOf(0, 30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2059 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2060 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2061 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2062 to intArrayOf(0, 30, 32, 31, 32, 31, 31, 29, 30, 29, 30, 29, 31),
    2063 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2064 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2065 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2066 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31),
    2067 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2068 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2069 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2070 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30),
    2071 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2072 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2073 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2074 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
    2075 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2076 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30),
    2077 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2078 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 30, 29, 30, 29, 30, 30),
    2079 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2080 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 30),
    2081 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2082 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2083 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2084 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2085 to intArrayOf(0, 30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2086 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2087 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2088 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2089 to intArrayOf(0, 30, 32, 31, 32, 31, 30, 30, 30, 29, 30, 29, 31),
    2090 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2091 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2092 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2093 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 29, 31),
    2094 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2095 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2096 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31),
    2097 to intArrayOf(0, 31, 31, 31, 32, 31, 31, 29, 30, 30, 29, 30, 30),
    2098 to intArrayOf(0, 31, 31, 32, 31, 31, 31, 30, 29, 30, 29, 30, 30),
    2099 to intArrayOf(0, 31, 31, 32, 32, 31, 30, 30, 29, 30, 29, 30, 30),
    2100 to intArrayOf(0, 31, 32, 31, 32, 31, 30, 30, 30, 29, 29, 30, 31)
)

/**
 * Each reference date contains:
 *     - An English (Gregorian) date.
 *     - A corresponding Nepali (Bikram Sambat) date.
 */

/**
 * Mapping for English (AD) year ➡ known reference date (English & Nepali).
 * The index key `1914-2043` indicates English year keys.
 */
internal val englishDateMap = mapOf(
    1914 to ReferenceDate(
        englishDate = CustomCalendar(1914, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(1971, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1915 to ReferenceDate(
        englishDate = CustomCalendar(1915, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(1972, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1916 to ReferenceDate(
        englishDate = CustomCalendar(1916, 4, 13, 1, 7, 1, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(1973, 1, 1, 2, 5, 6, 30, 1, 5, 1, 1, 1)
    ),
    1917 to ReferenceDate(
        englishDate = CustomCalendar(1917, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(1974, 1, 1, 2, 6, 7, 30, 1, 6, 1, 1, 1)
    ),
    1918 to ReferenceDate(
        englishDate = CustomCalendar(1918, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(1975, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1919 to ReferenceDate(
        englishDate = CustomCalendar(1919, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(1976, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1920 to ReferenceDate(
        englishDate = CustomCalendar(1920, 4, 13, 1, 5, 6, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(1977, 1, 1, 2, 3, 4, 30, 1, 3, 1, 1, 1)
    ),
    1921 to ReferenceDate(
        englishDate = CustomCalendar(1921, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(1978, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1922 to ReferenceDate(
        englishDate = CustomCalendar(1922, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(1979, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1923 to ReferenceDate(
        englishDate = CustomCalendar(1923, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(1980, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1924 to ReferenceDate(
        englishDate = CustomCalendar(1924, 4, 13, 1, 3, 4, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(1981, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1925 to ReferenceDate(
        englishDate = CustomCalendar(1925, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(1982, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1926 to ReferenceDate(
        englishDate = CustomCalendar(1926, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(1983, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1927 to ReferenceDate(
        englishDate = CustomCalendar(1927, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(1984, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1928 to ReferenceDate(
        englishDate = CustomCalendar(1928, 4, 13, 1, 1, 2, 30, 2, 6, 104, 2, 15),
        nepaliDate = CustomCalendar(1985, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1929 to ReferenceDate(
        englishDate = CustomCalendar(1929, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(1986, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1930 to ReferenceDate(
        englishDate = CustomCalendar(1930, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(1987, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1931 to ReferenceDate(
        englishDate = CustomCalendar(1931, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(1988, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1932 to ReferenceDate(
        englishDate = CustomCalendar(1932, 4, 13, 1, 6, 7, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(1989, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1933 to ReferenceDate(
        englishDate = CustomCalendar(1933, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(1990, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1934 to ReferenceDate(
        englishDate = CustomCalendar(1934, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(1991, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1935 to ReferenceDate(
        englishDate = CustomCalendar(1935, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(1992, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1936 to ReferenceDate(
        englishDate = CustomCalendar(1936, 4, 13, 1, 4, 5, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(1993, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1937 to ReferenceDate(
        englishDate = CustomCalendar(1937, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(1994, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1938 to ReferenceDate(
        englishDate = CustomCalendar(1938, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(1995, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1939 to ReferenceDate(
        englishDate = CustomCalendar(1939, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(1996, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1940 to ReferenceDate(
        englishDate = CustomCalendar(1940, 4, 13, 1, 2, 3, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(1997, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1941 to ReferenceDate(
        englishDate = CustomCalendar(1941, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(1998, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1942 to ReferenceDate(
        englishDate = CustomCalendar(1942, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(1999, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1943 to ReferenceDate(
        englishDate = CustomCalendar(1943, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2000, 1, 1, 2, 4, 5, 30, 1, 4, 1, 1, 1)
    ),
    1944 to ReferenceDate(
        englishDate = CustomCalendar(1944, 4, 13, 1, 7, 1, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2001, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1945 to ReferenceDate(
        englishDate = CustomCalendar(1945, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(2002, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1946 to ReferenceDate(
        englishDate = CustomCalendar(1946, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(2003, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1947 to ReferenceDate(
        englishDate = CustomCalendar(1947, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2004, 1, 1, 2, 2, 3, 30, 1, 2, 1, 1, 1)
    ),
    1948 to ReferenceDate(
        englishDate = CustomCalendar(1948, 4, 13, 1, 5, 6, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2005, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1949 to ReferenceDate(
        englishDate = CustomCalendar(1949, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(2006, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1950 to ReferenceDate(
        englishDate = CustomCalendar(1950, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(2007, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1951 to ReferenceDate(
        englishDate = CustomCalendar(1951, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2008, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1952 to ReferenceDate(
        englishDate = CustomCalendar(1952, 4, 13, 1, 3, 4, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2009, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1953 to ReferenceDate(
        englishDate = CustomCalendar(1953, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(2010, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1954 to ReferenceDate(
        englishDate = CustomCalendar(1954, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(2011, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1955 to ReferenceDate(
        englishDate = CustomCalendar(1955, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2012, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1956 to ReferenceDate(
        englishDate = CustomCalendar(1956, 4, 13, 1, 1, 2, 30, 2, 6, 104, 2, 15),
        nepaliDate = CustomCalendar(2013, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1957 to ReferenceDate(
        englishDate = CustomCalendar(1957, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(2014, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1958 to ReferenceDate(
        englishDate = CustomCalendar(1958, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(2015, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1959 to ReferenceDate(
        englishDate = CustomCalendar(1959, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2016, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1960 to ReferenceDate(
        englishDate = CustomCalendar(1960, 4, 13, 1, 6, 7, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2017, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1961 to ReferenceDate(
        englishDate = CustomCalendar(1961, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(2018, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1962 to ReferenceDate(
        englishDate = CustomCalendar(1962, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(2019, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1963 to ReferenceDate(
        englishDate = CustomCalendar(1963, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2020, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1964 to ReferenceDate(
        englishDate = CustomCalendar(1964, 4, 13, 1, 4, 5, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2021, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1965 to ReferenceDate(
        englishDate = CustomCalendar(1965, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(2022, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1966 to ReferenceDate(
        englishDate = CustomCalendar(1966, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(2023, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1967 to ReferenceDate(
        englishDate = CustomCalendar(1967, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2024, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1968 to ReferenceDate(
        englishDate = CustomCalendar(1968, 4, 13, 1, 2, 3, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2025, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1969 to ReferenceDate(
        englishDate = CustomCalendar(1969, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(2026, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1970 to ReferenceDate(
        englishDate = CustomCalendar(1970, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2027, 1, 1, 2, 3, 4, 30, 1, 3, 1, 1, 1)
    ),
    1971 to ReferenceDate(
        englishDate = CustomCalendar(1971, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2028, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1972 to ReferenceDate(
        englishDate = CustomCalendar(1972, 4, 13, 1, 7, 1, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2029, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1973 to ReferenceDate(
        englishDate = CustomCalendar(1973, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(2030, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1974 to ReferenceDate(
        englishDate = CustomCalendar(1974, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2031, 1, 1, 2, 1, 2, 30, 1, 1, 1, 1, 1)
    ),
    1975 to ReferenceDate(
        englishDate = CustomCalendar(1975, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2032, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1976 to ReferenceDate(
        englishDate = CustomCalendar(1976, 4, 13, 1, 5, 6, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2033, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1977 to ReferenceDate(
        englishDate = CustomCalendar(1977, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(2034, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1978 to ReferenceDate(
        englishDate = CustomCalendar(1978, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2035, 1, 1, 2, 6, 7, 30, 1, 6, 1, 1, 1)
    ),
    1979 to ReferenceDate(
        englishDate = CustomCalendar(1979, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2036, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1980 to ReferenceDate(
        englishDate = CustomCalendar(1980, 4, 13, 1, 3, 4, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2037, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1981 to ReferenceDate(
        englishDate = CustomCalendar(1981, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(2038, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1982 to ReferenceDate(
        englishDate = CustomCalendar(1982, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2039, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1983 to ReferenceDate(
        englishDate = CustomCalendar(1983, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2040, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1984 to ReferenceDate(
        englishDate = CustomCalendar(1984, 4, 13, 1, 1, 2, 30, 2, 6, 104, 2, 15),
        nepaliDate = CustomCalendar(2041, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1985 to ReferenceDate(
        englishDate = CustomCalendar(1985, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(2042, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1986 to ReferenceDate(
        englishDate = CustomCalendar(1986, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2043, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1987 to ReferenceDate(
        englishDate = CustomCalendar(1987, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2044, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1988 to ReferenceDate(
        englishDate = CustomCalendar(1988, 4, 13, 1, 6, 7, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2045, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1989 to ReferenceDate(
        englishDate = CustomCalendar(1989, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(2046, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1990 to ReferenceDate(
        englishDate = CustomCalendar(1990, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2047, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1991 to ReferenceDate(
        englishDate = CustomCalendar(1991, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2048, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1992 to ReferenceDate(
        englishDate = CustomCalendar(1992, 4, 13, 1, 4, 5, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2049, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1993 to ReferenceDate(
        englishDate = CustomCalendar(1993, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(2050, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1994 to ReferenceDate(
        englishDate = CustomCalendar(1994, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2051, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1995 to ReferenceDate(
        englishDate = CustomCalendar(1995, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2052, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1996 to ReferenceDate(
        englishDate = CustomCalendar(1996, 4, 13, 1, 2, 3, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2053, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1997 to ReferenceDate(
        englishDate = CustomCalendar(1997, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(2054, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1998 to ReferenceDate(
        englishDate = CustomCalendar(1998, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2055, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1999 to ReferenceDate(
        englishDate = CustomCalendar(1999, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2056, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2000 to ReferenceDate(
        englishDate = CustomCalendar(2000, 4, 13, 1, 7, 1, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2057, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2001 to ReferenceDate(
        englishDate = CustomCalendar(2001, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2058, 1, 1, 2, 7, 1, 30, 1, 7, 1, 1, 1)
    ),
    2002 to ReferenceDate(
        englishDate = CustomCalendar(2002, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2059, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2003 to ReferenceDate(
        englishDate = CustomCalendar(2003, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2060, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2004 to ReferenceDate(
        englishDate = CustomCalendar(2004, 4, 13, 1, 5, 6, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2061, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2005 to ReferenceDate(
        englishDate = CustomCalendar(2005, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2062, 1, 1, 2, 5, 6, 30, 1, 5, 1, 1, 1)
    ),
    2006 to ReferenceDate(
        englishDate = CustomCalendar(2006, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2063, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2007 to ReferenceDate(
        englishDate = CustomCalendar(2007, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2064, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2008 to ReferenceDate(
        englishDate = CustomCalendar(2008, 4, 13, 1, 3, 4, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2065, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2009 to ReferenceDate(
        englishDate = CustomCalendar(2009, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2066, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2010 to ReferenceDate(
        englishDate = CustomCalendar(2010, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2067, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2011 to ReferenceDate(
        englishDate = CustomCalendar(2011, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2068, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2012 to ReferenceDate(
        englishDate = CustomCalendar(2012, 4, 13, 1, 1, 2, 30, 2, 6, 104, 2, 15),
        nepaliDate = CustomCalendar(2069, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2013 to ReferenceDate(
        englishDate = CustomCalendar(2013, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2070, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2014 to ReferenceDate(
        englishDate = CustomCalendar(2014, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2071, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2015 to ReferenceDate(
        englishDate = CustomCalendar(2015, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2072, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2016 to ReferenceDate(
        englishDate = CustomCalendar(2016, 4, 13, 1, 6, 7, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2073, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2017 to ReferenceDate(
        englishDate = CustomCalendar(2017, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2074, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2018 to ReferenceDate(
        englishDate = CustomCalendar(2018, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2075, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2019 to ReferenceDate(
        englishDate = CustomCalendar(2019, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2076, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2020 to ReferenceDate(
        englishDate = CustomCalendar(2020, 4, 13, 1, 4, 5, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2077, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2021 to ReferenceDate(
        englishDate = CustomCalendar(2021, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2078, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2022 to ReferenceDate(
        englishDate = CustomCalendar(2022, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2079, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2023 to ReferenceDate(
        englishDate = CustomCalendar(2023, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2080, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2024 to ReferenceDate(
        englishDate = CustomCalendar(2024, 4, 13, 1, 2, 3, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2081, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2025 to ReferenceDate(
        englishDate = CustomCalendar(2025, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2082, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2026 to ReferenceDate(
        englishDate = CustomCalendar(2026, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2083, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2027 to ReferenceDate(
        englishDate = CustomCalendar(2027, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2084, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2028 to ReferenceDate(
        englishDate = CustomCalendar(2028, 4, 14, 1, 7, 1, 30, 2, 6, 105, 3, 16),
        nepaliDate = CustomCalendar(2085, 1, 1, 2, 6, 7, 30, 1, 6, 1, 1, 1)
    ),
    2029 to ReferenceDate(
        englishDate = CustomCalendar(2029, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2086, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2030 to ReferenceDate(
        englishDate = CustomCalendar(2030, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2087, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2031 to ReferenceDate(
        englishDate = CustomCalendar(2031, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2088, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2032 to ReferenceDate(
        englishDate = CustomCalendar(2032, 4, 14, 1, 5, 6, 30, 2, 4, 105, 3, 16),
        nepaliDate = CustomCalendar(2089, 1, 1, 2, 4, 5, 30, 1, 4, 1, 1, 1)
    ),
    2033 to ReferenceDate(
        englishDate = CustomCalendar(2033, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2090, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2034 to ReferenceDate(
        englishDate = CustomCalendar(2034, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2091, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2035 to ReferenceDate(
        englishDate = CustomCalendar(2035, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2092, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2036 to ReferenceDate(
        englishDate = CustomCalendar(2036, 4, 14, 1, 3, 4, 30, 2, 2, 105, 3, 16),
        nepaliDate = CustomCalendar(2093, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2037 to ReferenceDate(
        englishDate = CustomCalendar(2037, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2094, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2038 to ReferenceDate(
        englishDate = CustomCalendar(2038, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2095, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2039 to ReferenceDate(
        englishDate = CustomCalendar(2039, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2096, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2040 to ReferenceDate(
        englishDate = CustomCalendar(2040, 4, 14, 1, 1, 2, 30, 2, 7, 105, 2, 15),
        nepaliDate = CustomCalendar(2097, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2041 to ReferenceDate(
        englishDate = CustomCalendar(2041, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2098, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2042 to ReferenceDate(
        englishDate = CustomCalendar(2042, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2099, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2043 to ReferenceDate(
        englishDate = CustomCalendar(2043, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2100, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    )
)

/**
 * Mapping for Nepali (BS) year ➡ known reference date (English & Nepali).
 * The index key `1971-2100` indicates Nepali year keys.
 */
internal val nepaliDateMap = mapOf(
    1971 to ReferenceDate(
        englishDate = CustomCalendar(1914, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(1971, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1972 to ReferenceDate(
        englishDate = CustomCalendar(1915, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(1972, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1973 to ReferenceDate(
        englishDate = CustomCalendar(1916, 4, 13, 1, 7, 1, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(1973, 1, 1, 2, 5, 6, 30, 1, 5, 1, 1, 1)
    ),
    1974 to ReferenceDate(
        englishDate = CustomCalendar(1917, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(1974, 1, 1, 2, 6, 7, 30, 1, 6, 1, 1, 1)
    ),
    1975 to ReferenceDate(
        englishDate = CustomCalendar(1918, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(1975, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1976 to ReferenceDate(
        englishDate = CustomCalendar(1919, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(1976, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1977 to ReferenceDate(
        englishDate = CustomCalendar(1920, 4, 13, 1, 5, 6, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(1977, 1, 1, 2, 3, 4, 30, 1, 3, 1, 1, 1)
    ),
    1978 to ReferenceDate(
        englishDate = CustomCalendar(1921, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(1978, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1979 to ReferenceDate(
        englishDate = CustomCalendar(1922, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(1979, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1980 to ReferenceDate(
        englishDate = CustomCalendar(1923, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(1980, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1981 to ReferenceDate(
        englishDate = CustomCalendar(1924, 4, 13, 1, 3, 4, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(1981, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1982 to ReferenceDate(
        englishDate = CustomCalendar(1925, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(1982, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1983 to ReferenceDate(
        englishDate = CustomCalendar(1926, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(1983, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1984 to ReferenceDate(
        englishDate = CustomCalendar(1927, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(1984, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1985 to ReferenceDate(
        englishDate = CustomCalendar(1928, 4, 13, 1, 1, 2, 30, 2, 6, 104, 2, 15),
        nepaliDate = CustomCalendar(1985, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1986 to ReferenceDate(
        englishDate = CustomCalendar(1929, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(1986, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1987 to ReferenceDate(
        englishDate = CustomCalendar(1930, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(1987, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1988 to ReferenceDate(
        englishDate = CustomCalendar(1931, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(1988, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1989 to ReferenceDate(
        englishDate = CustomCalendar(1932, 4, 13, 1, 6, 7, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(1989, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1990 to ReferenceDate(
        englishDate = CustomCalendar(1933, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(1990, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1991 to ReferenceDate(
        englishDate = CustomCalendar(1934, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(1991, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    1992 to ReferenceDate(
        englishDate = CustomCalendar(1935, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(1992, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1993 to ReferenceDate(
        englishDate = CustomCalendar(1936, 4, 13, 1, 4, 5, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(1993, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    1994 to ReferenceDate(
        englishDate = CustomCalendar(1937, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(1994, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    1995 to ReferenceDate(
        englishDate = CustomCalendar(1938, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(1995, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    1996 to ReferenceDate(
        englishDate = CustomCalendar(1939, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(1996, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    1997 to ReferenceDate(
        englishDate = CustomCalendar(1940, 4, 13, 1, 2, 3, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(1997, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    1998 to ReferenceDate(
        englishDate = CustomCalendar(1941, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(1998, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    1999 to ReferenceDate(
        englishDate = CustomCalendar(1942, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(1999, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2000 to ReferenceDate(
        englishDate = CustomCalendar(1943, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2000, 1, 1, 2, 4, 5, 30, 1, 4, 1, 1, 1)
    ),
    2001 to ReferenceDate(
        englishDate = CustomCalendar(1944, 4, 13, 1, 7, 1, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2001, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2002 to ReferenceDate(
        englishDate = CustomCalendar(1945, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(2002, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2003 to ReferenceDate(
        englishDate = CustomCalendar(1946, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(2003, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2004 to ReferenceDate(
        englishDate = CustomCalendar(1947, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2004, 1, 1, 2, 2, 3, 30, 1, 2, 1, 1, 1)
    ),
    2005 to ReferenceDate(
        englishDate = CustomCalendar(1948, 4, 13, 1, 5, 6, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2005, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2006 to ReferenceDate(
        englishDate = CustomCalendar(1949, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(2006, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2007 to ReferenceDate(
        englishDate = CustomCalendar(1950, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(2007, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2008 to ReferenceDate(
        englishDate = CustomCalendar(1951, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2008, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2009 to ReferenceDate(
        englishDate = CustomCalendar(1952, 4, 13, 1, 3, 4, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2009, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2010 to ReferenceDate(
        englishDate = CustomCalendar(1953, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(2010, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2011 to ReferenceDate(
        englishDate = CustomCalendar(1954, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(2011, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2012 to ReferenceDate(
        englishDate = CustomCalendar(1955, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2012, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2013 to ReferenceDate(
        englishDate = CustomCalendar(1956, 4, 13, 1, 1, 2, 30, 2, 6, 104, 2, 15),
        nepaliDate = CustomCalendar(2013, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2014 to ReferenceDate(
        englishDate = CustomCalendar(1957, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(2014, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2015 to ReferenceDate(
        englishDate = CustomCalendar(1958, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(2015, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2016 to ReferenceDate(
        englishDate = CustomCalendar(1959, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2016, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2017 to ReferenceDate(
        englishDate = CustomCalendar(1960, 4, 13, 1, 6, 7, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2017, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2018 to ReferenceDate(
        englishDate = CustomCalendar(1961, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(2018, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2019 to ReferenceDate(
        englishDate = CustomCalendar(1962, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(2019, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2020 to ReferenceDate(
        englishDate = CustomCalendar(1963, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2020, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2021 to ReferenceDate(
        englishDate = CustomCalendar(1964, 4, 13, 1, 4, 5, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2021, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2022 to ReferenceDate(
        englishDate = CustomCalendar(1965, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(2022, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2023 to ReferenceDate(
        englishDate = CustomCalendar(1966, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(2023, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2024 to ReferenceDate(
        englishDate = CustomCalendar(1967, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2024, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2025 to ReferenceDate(
        englishDate = CustomCalendar(1968, 4, 13, 1, 2, 3, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2025, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2026 to ReferenceDate(
        englishDate = CustomCalendar(1969, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(2026, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2027 to ReferenceDate(
        englishDate = CustomCalendar(1970, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2027, 1, 1, 2, 3, 4, 30, 1, 3, 1, 1, 1)
    ),
    2028 to ReferenceDate(
        englishDate = CustomCalendar(1971, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2028, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2029 to ReferenceDate(
        englishDate = CustomCalendar(1972, 4, 13, 1, 7, 1, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2029, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2030 to ReferenceDate(
        englishDate = CustomCalendar(1973, 4, 13, 1, 1, 2, 30, 2, 6, 103, 2, 15),
        nepaliDate = CustomCalendar(2030, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2031 to ReferenceDate(
        englishDate = CustomCalendar(1974, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2031, 1, 1, 2, 1, 2, 30, 1, 1, 1, 1, 1)
    ),
    2032 to ReferenceDate(
        englishDate = CustomCalendar(1975, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2032, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2033 to ReferenceDate(
        englishDate = CustomCalendar(1976, 4, 13, 1, 5, 6, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2033, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2034 to ReferenceDate(
        englishDate = CustomCalendar(1977, 4, 13, 1, 6, 7, 30, 2, 4, 103, 3, 16),
        nepaliDate = CustomCalendar(2034, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2035 to ReferenceDate(
        englishDate = CustomCalendar(1978, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2035, 1, 1, 2, 6, 7, 30, 1, 6, 1, 1, 1)
    ),
    2036 to ReferenceDate(
        englishDate = CustomCalendar(1979, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2036, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2037 to ReferenceDate(
        englishDate = CustomCalendar(1980, 4, 13, 1, 3, 4, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2037, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2038 to ReferenceDate(
        englishDate = CustomCalendar(1981, 4, 13, 1, 4, 5, 30, 2, 2, 103, 3, 16),
        nepaliDate = CustomCalendar(2038, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2039 to ReferenceDate(
        englishDate = CustomCalendar(1982, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2039, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2040 to ReferenceDate(
        englishDate = CustomCalendar(1983, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2040, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2041 to ReferenceDate(
        englishDate = CustomCalendar(1984, 4, 13, 1, 1, 2, 30, 2, 6, 104, 2, 15),
        nepaliDate = CustomCalendar(2041, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2042 to ReferenceDate(
        englishDate = CustomCalendar(1985, 4, 13, 1, 2, 3, 30, 2, 7, 103, 2, 15),
        nepaliDate = CustomCalendar(2042, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2043 to ReferenceDate(
        englishDate = CustomCalendar(1986, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2043, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2044 to ReferenceDate(
        englishDate = CustomCalendar(1987, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2044, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2045 to ReferenceDate(
        englishDate = CustomCalendar(1988, 4, 13, 1, 6, 7, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2045, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2046 to ReferenceDate(
        englishDate = CustomCalendar(1989, 4, 13, 1, 7, 1, 30, 2, 5, 103, 3, 15),
        nepaliDate = CustomCalendar(2046, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2047 to ReferenceDate(
        englishDate = CustomCalendar(1990, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2047, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2048 to ReferenceDate(
        englishDate = CustomCalendar(1991, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2048, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2049 to ReferenceDate(
        englishDate = CustomCalendar(1992, 4, 13, 1, 4, 5, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2049, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2050 to ReferenceDate(
        englishDate = CustomCalendar(1993, 4, 13, 1, 5, 6, 30, 2, 3, 103, 3, 16),
        nepaliDate = CustomCalendar(2050, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2051 to ReferenceDate(
        englishDate = CustomCalendar(1994, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2051, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2052 to ReferenceDate(
        englishDate = CustomCalendar(1995, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2052, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2053 to ReferenceDate(
        englishDate = CustomCalendar(1996, 4, 13, 1, 2, 3, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2053, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2054 to ReferenceDate(
        englishDate = CustomCalendar(1997, 4, 13, 1, 3, 4, 30, 2, 1, 103, 3, 16),
        nepaliDate = CustomCalendar(2054, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2055 to ReferenceDate(
        englishDate = CustomCalendar(1998, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2055, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2056 to ReferenceDate(
        englishDate = CustomCalendar(1999, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2056, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2057 to ReferenceDate(
        englishDate = CustomCalendar(2000, 4, 13, 1, 7, 1, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2057, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2058 to ReferenceDate(
        englishDate = CustomCalendar(2001, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2058, 1, 1, 2, 7, 1, 30, 1, 7, 1, 1, 1)
    ),
    2059 to ReferenceDate(
        englishDate = CustomCalendar(2002, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2059, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2060 to ReferenceDate(
        englishDate = CustomCalendar(2003, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2060, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2061 to ReferenceDate(
        englishDate = CustomCalendar(2004, 4, 13, 1, 5, 6, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2061, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2062 to ReferenceDate(
        englishDate = CustomCalendar(2005, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2062, 1, 1, 2, 5, 6, 30, 1, 5, 1, 1, 1)
    ),
    2063 to ReferenceDate(
        englishDate = CustomCalendar(2006, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2063, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2064 to ReferenceDate(
        englishDate = CustomCalendar(2007, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2064, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2065 to ReferenceDate(
        englishDate = CustomCalendar(2008, 4, 13, 1, 3, 4, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2065, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2066 to ReferenceDate(
        englishDate = CustomCalendar(2009, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2066, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2067 to ReferenceDate(
        englishDate = CustomCalendar(2010, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2067, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2068 to ReferenceDate(
        englishDate = CustomCalendar(2011, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2068, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2069 to ReferenceDate(
        englishDate = CustomCalendar(2012, 4, 13, 1, 1, 2, 30, 2, 6, 104, 2, 15),
        nepaliDate = CustomCalendar(2069, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2070 to ReferenceDate(
        englishDate = CustomCalendar(2013, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2070, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2071 to ReferenceDate(
        englishDate = CustomCalendar(2014, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2071, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2072 to ReferenceDate(
        englishDate = CustomCalendar(2015, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2072, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2073 to ReferenceDate(
        englishDate = CustomCalendar(2016, 4, 13, 1, 6, 7, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2073, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2074 to ReferenceDate(
        englishDate = CustomCalendar(2017, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2074, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2075 to ReferenceDate(
        englishDate = CustomCalendar(2018, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2075, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2076 to ReferenceDate(
        englishDate = CustomCalendar(2019, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2076, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2077 to ReferenceDate(
        englishDate = CustomCalendar(2020, 4, 13, 1, 4, 5, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2077, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2078 to ReferenceDate(
        englishDate = CustomCalendar(2021, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2078, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2079 to ReferenceDate(
        englishDate = CustomCalendar(2022, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2079, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2080 to ReferenceDate(
        englishDate = CustomCalendar(2023, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2080, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2081 to ReferenceDate(
        englishDate = CustomCalendar(2024, 4, 13, 1, 2, 3, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2081, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2082 to ReferenceDate(
        englishDate = CustomCalendar(2025, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2082, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2083 to ReferenceDate(
        englishDate = CustomCalendar(2026, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2083, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2084 to ReferenceDate(
        englishDate = CustomCalendar(2027, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2084, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2085 to ReferenceDate(
        englishDate = CustomCalendar(2028, 4, 14, 1, 7, 1, 30, 2, 6, 105, 3, 16),
        nepaliDate = CustomCalendar(2085, 1, 1, 2, 6, 7, 30, 1, 6, 1, 1, 1)
    ),
    2086 to ReferenceDate(
        englishDate = CustomCalendar(2029, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2086, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2087 to ReferenceDate(
        englishDate = CustomCalendar(2030, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2087, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2088 to ReferenceDate(
        englishDate = CustomCalendar(2031, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2088, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2089 to ReferenceDate(
        englishDate = CustomCalendar(2032, 4, 14, 1, 5, 6, 30, 2, 4, 105, 3, 16),
        nepaliDate = CustomCalendar(2089, 1, 1, 2, 4, 5, 30, 1, 4, 1, 1, 1)
    ),
    2090 to ReferenceDate(
        englishDate = CustomCalendar(2033, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2090, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2091 to ReferenceDate(
        englishDate = CustomCalendar(2034, 4, 14, 1, 7, 1, 30, 2, 6, 104, 3, 15),
        nepaliDate = CustomCalendar(2091, 1, 1, 2, 6, 1, 31, 1, 6, 1, 1, 1)
    ),
    2092 to ReferenceDate(
        englishDate = CustomCalendar(2035, 4, 14, 1, 1, 2, 30, 2, 7, 104, 2, 15),
        nepaliDate = CustomCalendar(2092, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2093 to ReferenceDate(
        englishDate = CustomCalendar(2036, 4, 14, 1, 3, 4, 30, 2, 2, 105, 3, 16),
        nepaliDate = CustomCalendar(2093, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2094 to ReferenceDate(
        englishDate = CustomCalendar(2037, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2094, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    ),
    2095 to ReferenceDate(
        englishDate = CustomCalendar(2038, 4, 14, 1, 5, 6, 30, 2, 4, 104, 3, 16),
        nepaliDate = CustomCalendar(2095, 1, 1, 2, 4, 6, 31, 1, 4, 1, 1, 1)
    ),
    2096 to ReferenceDate(
        englishDate = CustomCalendar(2039, 4, 14, 1, 6, 7, 30, 2, 5, 104, 3, 16),
        nepaliDate = CustomCalendar(2096, 1, 1, 2, 5, 7, 31, 1, 5, 1, 1, 1)
    ),
    2097 to ReferenceDate(
        englishDate = CustomCalendar(2040, 4, 14, 1, 1, 2, 30, 2, 7, 105, 2, 15),
        nepaliDate = CustomCalendar(2097, 1, 1, 2, 7, 2, 31, 1, 7, 1, 1, 1)
    ),
    2098 to ReferenceDate(
        englishDate = CustomCalendar(2041, 4, 14, 1, 2, 3, 30, 2, 1, 104, 3, 16),
        nepaliDate = CustomCalendar(2098, 1, 1, 2, 1, 3, 31, 1, 1, 1, 1, 1)
    ),
    2099 to ReferenceDate(
        englishDate = CustomCalendar(2042, 4, 14, 1, 3, 4, 30, 2, 2, 104, 3, 16),
        nepaliDate = CustomCalendar(2099, 1, 1, 2, 2, 4, 31, 1, 2, 1, 1, 1)
    ),
    2100 to ReferenceDate(
        englishDate = CustomCalendar(2043, 4, 14, 1, 4, 5, 30, 2, 3, 104, 3, 16),
        nepaliDate = CustomCalendar(2100, 1, 1, 2, 3, 5, 31, 1, 3, 1, 1, 1)
    )
)
