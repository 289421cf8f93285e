/*
 * Lists the payment providers the payment screens can choose between.
 */
package com.selvario.home.ui.payment.data

enum class PaymentType {
    ESEWA,
    KHALTI,
}
