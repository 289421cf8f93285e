// Stand-in backend (see Server.kt): the socket.io server (netty-socketio 2.x, which speaks Engine.IO v4 /
// Socket.IO v4 like the app's io.socket client 2.x). Events as the app's repositories use them:
// "fetchLiveMeetings" <studentId> → "<studentId>:fetchLiveMeetings" with the live meetings, tests and notices;
// "fetchLogin" <socketOn> → waits until a signed-in phone approves the QR (POST api/student/login/qr),
// then "<socketOn>:fetchLogin" carries the login.
package stubs.server

import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.selvario.models.zoom.ZoomListResponseWrapper
import java.util.concurrent.ConcurrentHashMap

/** Desktops showing a login QR: socketOn → their socket. */
internal val qrWaiting = ConcurrentHashMap<String, SocketIOClient>()

internal fun startSocketServer(): SocketIOServer {
    val server = SocketIOServer(Configuration().apply { hostname = "127.0.0.1"; port = SOCKET_PORT; socketConfig.isReuseAddress = true })
    server.addEventListener("fetchLiveMeetings", String::class.java) { client, studentId, _ ->
        val live = J.decodeFromJsonElement(ZoomListResponseWrapper.serializer(), js(mapOf("statusCode" to 200) + liveData(studentId)))
        client.sendEvent("$studentId:fetchLiveMeetings", J.encodeToString(ZoomListResponseWrapper.serializer(), live))
    }
    server.addEventListener("fetchLogin", String::class.java) { client, socketOn, _ -> qrWaiting[socketOn] = client }
    server.addDisconnectListener { client -> qrWaiting.values.remove(client) }
    server.start()
    return server
}
