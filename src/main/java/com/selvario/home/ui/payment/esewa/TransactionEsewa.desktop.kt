/*
 * Desktop version of the eSewa payment composable: it takes the payment details and a result
 * callback, but its body is empty, so nothing is shown and callBack is not called.
 */
package com.selvario.home.ui.payment.esewa

import androidx.compose.runtime.Composable

@Composable
fun TransactionEsewa(
    cliendId: String,
    clientSecret: String,
    isProduction: Boolean,
    price: String,
    product: String,
    productId: String,
    productUniqueId: String,
    callBackUrl: String,
    callBack: (isSuccess: Boolean, productUniqueId: String, message: String?, esewaRequestData: String?) -> Unit
) {
}
