/*
 * IOException whose message joins status code and text, e.g. "404: Not Found".
 */
package com.selvario.common.handler.pdf.remote

import java.io.IOException

class HttpException(code: Int, message: String) : IOException("$code: $message")
