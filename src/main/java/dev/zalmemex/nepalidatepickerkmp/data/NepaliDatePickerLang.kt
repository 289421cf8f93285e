package dev.zalmemex.nepalidatepickerkmp.data

/** The language of rendered names and digits. */
enum class NepaliDatePickerLang { NEPALI, ENGLISH }
