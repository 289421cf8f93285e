/*
 * Starts the local stub server once per JVM, points the app's system properties at it and gives
 * each test a fresh app instance. Stand's initialiser runs in order: temp root, free ports,
 * properties, a tee on System.out that captures printed one-time codes into otps, the server
 * thread, and a wait until its port accepts. Gate sits between the app's BASE_URL and the server,
 * so setting serverUp to false makes app requests fail with refused connections. JobTest touches
 * Stand when it is built, then for each test initialises FileKit, resets AuthManager, sets Main
 * and starts Koin, and stops Koin and Main afterwards. until, shows, nextOf and get are the
 * waiting helpers the tests share.
 */
package jobs

import androidx.compose.ui.test.ComposeUiTest
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.lifecycle.SavedStateHandle
import com.midalio.di.initKoin
import com.selvario.auth.login.data.LoginEvent
import com.selvario.auth.login.viewmodel.NumberCheckViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.network.di.AuthManager
import io.github.vinceglb.filekit.FileKit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.BeforeEach
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/** The last one-time code the stand-in printed for each number (its SMS stand-in is its console). */
private val otps = ConcurrentHashMap<String, String>()
/**
 * Group 1 is the mobile number and group 2 the digits. For a printed line "[otp] x 9800000003:
 * 4821", the tee stores otps["9800000003"] = "4821". find searches the whole line, so text before
 * "[otp]" is allowed.
 */
private val otpLine = Regex("""\[otp] \S+ (\S+): (\d+)""")

// Top level, so the server's thread doesn't wait on Stand's initialisation.
private fun startStandIn() = thread(isDaemon = true, name = "stand-in") { stubs.server.main() }

/**
 * The backend stand-in (stubs/server) started once in this JVM on free ports, with the app's settings pointed at it
 * and its user home and FileKit dirs in a temporary folder, so no test touches the user's files.
 * The app reaches the stand-in through [Gate], which can refuse connections to stand for a server that is down.
 */
object Stand {
    /**
     * Every test's app dir is created under this root, so the shutdown hook in init removes all of
     * them when the JVM exits.
     */
    val root: File = Files.createTempDirectory("jobtests").toFile()
    /**
     * Properties and the init block run in source order, so httpPort and gate exist before init
     * uses them. serverUrl, declared after init, is assigned only once the server answers.
     */
    private val httpPort = freePort()
    /**
     * The gate listens on its own ephemeral port and forwards to httpPort.
     */
    private val gate = Gate(httpPort)

    init {
        Runtime.getRuntime().addShutdownHook(Thread { root.deleteRecursively() })
        val socketPort = freePort()
        System.setProperty("user.home", root.path)
        System.setProperty("server.port", "$httpPort")
        System.setProperty("server.socketPort", "$socketPort")
        System.setProperty("server.data", "stubs/server/data.json")
        // Only API calls go through the gate. IP_LOOKUP_URL goes straight to httpPort and
        // SOCKET_URL to the socket port, so serverUp = false refuses only BASE_URL traffic.
        System.setProperty("BASE_URL", "http://127.0.0.1:${gate.port}/")
        System.setProperty("SOCKET_URL", "http://127.0.0.1:$socketPort")
        System.setProperty("IP_LOOKUP_URL", "http://127.0.0.1:$httpPort/json/")
        val out = System.out
        // Every byte still reaches the original stream. Bytes are buffered one at a time as chars,
        // and a line is matched against otpLine only when its '\n' arrives. The true argument
        // makes the PrintStream flush automatically.
        System.setOut(PrintStream(object : OutputStream() {
            private val line = StringBuilder()
            override fun write(b: Int) {
                out.write(b)
                if (b != '\n'.code) { line.append(b.toChar()); return }
                otpLine.find(line)?.let { otps[it.groupValues[1]] = it.groupValues[2] }
                line.clear()
            }
        }, true))
        // The server thread starts only after every property above is set.
        startStandIn()
        val until = System.currentTimeMillis() + 30_000
        // Readiness is tested by connecting straight to httpPort, not through the gate, every 50
        // ms. After 30 s check throws, which fails Stand's initialisation, so the first access to
        // Stand throws and later ones fail too.
        while (runCatching { Socket("127.0.0.1", httpPort).close() }.isFailure) {
            check(System.currentTimeMillis() < until) { "stand-in server did not start" }
            Thread.sleep(50)
        }
    }

    /** The stand-in's own address, as its data's links (PDFs, media) name it. */
    val serverUrl = "http://127.0.0.1:$httpPort/"

    /**
     * This switch affects only connections through the gate. Setting it true listens again on the
     * same gate port, so BASE_URL stays valid across switches.
     */
    var serverUp: Boolean
        get() = gate.up
        set(value) { gate.up = value }

    /** The code the stand-in prints for [mobile] when [send] asks it for one. */
    fun otpFor(mobile: String, send: () -> Unit): String {
        // Removing the entry first means a code printed earlier for the same number can't be
        // returned. The result is whatever the tee stores after send runs, polled for up to 30 s;
        // if nothing is printed, until throws IllegalStateException.
        otps.remove(mobile)
        send()
        return until { otps[mobile] }
    }

    /**
     * Binding port 0 lets the OS pick a free port. use closes the socket before returning, leaving
     * only the number.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }

    /** Passes connections on to the stand-in while [up]; down, it closes them and stops listening (connection refused). */
    private class Gate(private val target: Int) {
        /**
         * The first listener takes an ephemeral port. port keeps that number, so later listeners
         * bind the same one again.
         */
        private var socket = listen(0)
        /**
         * Holds both ends of every piped connection, so going down can close all of them.
         */
        private val open = ConcurrentHashMap.newKeySet<Socket>()
        val port = socket.localPort
        /**
         * The initialiser sets the backing field directly, so construction does no listen or
         * close. The early return keeps a repeated true from binding the port a second time.
         */
        @Volatile var up = true
            set(value) {
                if (value == field) return
                field = value
                // Going up binds a new ServerSocket on the old port and starts a new accept loop.
                // Going down closes the listener, which makes the running loop's accept throw and
                // end, then closes every open socket so established connections break too.
                if (value) { socket = listen(port); accept(socket) }
                else { socket.close(); open.forEach { runCatching { it.close() } } }
            }

        /**
         * Starts the first accept loop once socket, open and port are all set.
         */
        init { accept(socket) }

        /**
         * Binds only on the loopback address at the given port; 0 asks the OS for a free one.
         */
        private fun listen(port: Int) = ServerSocket().apply {
            // reuseAddress lets the port be bound again right after the previous listener closed,
            // even while old connections may still linger on it.
            reuseAddress = true
            bind(InetSocketAddress(InetAddress.getLoopbackAddress(), port))
        }

        private fun accept(server: ServerSocket) = thread(isDaemon = true, name = "gate") {
            while (true) {
                // A failed accept, as after the listener is closed, ends this loop. Each accepted
                // app socket gets its own new connection to the target port.
                val app = runCatching { server.accept() }.getOrNull() ?: return@thread
                val stand = Socket("127.0.0.1", target)
                open += app; open += stand
                // Two threads copy the two directions independently.
                pipe(app, stand); pipe(stand, app)
            }
        }

        private fun pipe(from: Socket, to: Socket) = thread(isDaemon = true) {
            // copyTo runs until the source ends or fails. The destination's output is then
            // half-closed, so the peer sees end of stream while the reverse pipe may still be
            // copying.
            runCatching { from.getInputStream().copyTo(to.getOutputStream()) }
            runCatching { to.shutdownOutput() }
            // Only from is removed here; the opposite pipe removes the other socket when its own
            // copy ends.
            open -= from
        }
    }
}

/** Polls [value] until it gives non-null (or true), for at most [ms] milliseconds. */
fun <T : Any> until(ms: Long = 30_000, value: () -> T?): T {
    // Example: if value returns false twice and then true, the loop retries every 20 ms and
    // returns true on the third call, because false counts as not ready, like null. value is tried
    // before the deadline is checked, so even ms = 0 gets one try. On timeout, check throws
    // IllegalStateException.
    val end = System.currentTimeMillis() + ms
    while (true) {
        value()?.takeIf { it != false }?.let { return it }
        check(System.currentTimeMillis() < end) { "condition not met in $ms ms" }
        Thread.sleep(20)
    }
}

/** Waits until a node with exactly [text] is composed. */
@OptIn(ExperimentalTestApi::class)
fun ComposeUiTest.shows(text: String) =
    waitUntil(text, 30_000) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

/** Starts listening to a flow that has no replay before the action that emits to it. */
fun <T> nextOf(flow: Flow<T>): Deferred<T> =
    CoroutineScope(Dispatchers.Default).async(start = CoroutineStart.UNDISPATCHED) { flow.first() }

/**
 * Blocks the caller until the deferred completes; after ms milliseconds withTimeout throws
 * TimeoutCancellationException. nextOf's UNDISPATCHED start runs first() up to its first
 * suspension inside the nextOf call, so the flow is already collected when nextOf returns and an
 * emission right after is caught.
 */
fun <T> Deferred<T>.get(ms: Long = 30_000): T = runBlocking { withTimeout(ms) { await() } }

/**
 * Each test: a fresh files dir (so a fresh local store), the app's own Koin modules (initKoin), a Main dispatcher
 * for viewModelScope; all stopped after.
 */
@OptIn(ExperimentalCoroutinesApi::class)
abstract class JobTest {
    /**
     * Touching the object runs Stand's initialiser once per JVM, before any test method; later
     * instances find it already done.
     */
    init { Stand }

    @BeforeEach
    fun startApp() {
        // The app dir lives under Stand.root, so it is deleted along with the root when the JVM
        // exits.
        val dir = Files.createTempDirectory(Stand.root.toPath(), "app").toFile()
        FileKit.init("jobtests", File(dir, "files"), File(dir, "cache"))
        // A test may leave the gate down, so every test starts with it up.
        Stand.serverUp = true
        // AuthManager is shared by all tests in the JVM, so it is reset here and each test starts
        // with its own auth state.
        runBlocking { AuthManager.reset() }
        // Main is set before initKoin, so view models resolved from Koin run viewModelScope work
        // on the shared single main thread.
        Dispatchers.setMain(main)
        initKoin()
    }

    @AfterEach
    fun stopApp() {
        // Koin stops first, then Main is restored, including when a test switched it to
        // Unconfined.
        stopKoin()
        Dispatchers.resetMain()
    }

    /**
     * Resolves from the global Koin started in startApp and passes params as Koin parameters, so
     * it works only between startApp and stopApp.
     */
    inline fun <reified T : Any> get(vararg params: Any?): T = GlobalContext.get().get { parametersOf(*params) }

    /**
     * Resolved on every access, so it always belongs to the current test's Koin.
     */
    val store: SLocalStoreRepository get() = get()

    /** A session as a login leaves it (seed token of data.json's user u1). */
    fun signedIn(studentId: String = "u1", token: String = "test-token-u1") = runBlocking {
        // Writes the same three keys a login leaves, so the next view model sees a signed-in user
        // without a login round trip.
        store.saveData("isLogin", "true")
        store.saveData("studentId", studentId)
        store.saveData("token", token)
    }

    /** The login screen with a registered [phone] checked and [password] typed. */
    fun passwordScreen(phone: String, password: String): NumberCheckViewModel {
        // The first HitLogin only checks the number, and the password field shows only for a
        // registered one. until therefore waits up to 30 s for shouldShowPassword to turn true.
        val vm = get<NumberCheckViewModel>()
        vm.onEvent(LoginEvent.UpdatePhoneNumber(phone))
        vm.onEvent(LoginEvent.HitLogin)
        until { vm.shouldShowPassword.value }
        vm.onEvent(LoginEvent.UpdatePassword(password))
        return vm
    }

    /** A fresh session of its own (one a log-out may end without touching the seed token). */
    fun logIn(phone: String, password: String) {
        val vm = passwordScreen(phone, password)
        // Collection starts before the second HitLogin because responseEvent replays nothing; an
        // event emitted before this line would be lost.
        val home = nextOf(vm.responseEvent)
        vm.onEvent(LoginEvent.HitLogin)
        // check throws IllegalStateException if the login navigates anywhere else, and get throws
        // after 30 s without an event.
        check(home.get() == CommonNavigationEvent.NavigateUpDirect)
    }

    /** The route a screen's view model reads its arguments from. */
    fun route(vararg args: Pair<String, Any?>) = SavedStateHandle(mapOf(*args))

    companion object {
        // One daemon thread named main is shared by all tests and never shut down; because it is a
        // daemon, it doesn't keep the JVM alive.
        val main = Executors.newSingleThreadExecutor { Thread(it, "main").apply { isDaemon = true } }.asCoroutineDispatcher()
    }
}
