/*
 * Shows the message in a modal Swing error dialog, blocking until dismissed.
 */
package com.selvario.components.toast

import javax.swing.JOptionPane

fun showToast(message: String?) {
    JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE)
}
