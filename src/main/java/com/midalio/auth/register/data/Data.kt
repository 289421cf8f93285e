/*
 * Fixed list of three gender option strings, in display order.
 */
package com.midalio.auth.register.data

val listOfGender = listOf("Male","Female","Other")
