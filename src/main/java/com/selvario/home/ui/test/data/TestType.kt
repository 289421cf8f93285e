/*
 * Separates subjective tests from every other test kind.
 */
package com.selvario.home.ui.test.data

enum class TestType {
    SUBJECTIVE,
    OTHER
}
