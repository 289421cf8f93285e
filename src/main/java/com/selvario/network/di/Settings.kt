package com.selvario.network.di

/**
 * Where the app finds its backend, socket server and IP look-up: a Java system property
 * (-DBASE_URL=...), else an environment variable of the same name, else localhost.
 */
private fun setting(name: String, default: String): String =
    System.getProperty(name) ?: System.getenv(name) ?: default

/** Base of every relative `api/...` path (ends with "/"). */
val BASE_URL: String = setting("BASE_URL", "http://localhost:8080/")

/** socket.io server for live meetings, live tests and QR login. */
val SOCKET_URL: String = setting("SOCKET_URL", "http://localhost:8081")

/** IP look-up answering the ipinfo JSON shape (`ip`, `city`, ...), used by the desktop QR login. */
val IP_LOOKUP_URL: String = setting("IP_LOOKUP_URL", "http://localhost:8080/json/")
