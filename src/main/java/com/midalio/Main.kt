/*
 * Starts the desktop application and guards what it shows. main takes a file lock so only one copy
 * runs, shows a Swing splash window, sets up dependency injection and desktop notifications, and
 * then opens a maximised Compose window. Inside that window, focus and screen-capture watchers and
 * a one-time initialisation feed Compose state. That state picks one screen: the restart message,
 * the downloading screen, the virtual-machine warning, or App hidden behind opaque covers while
 * the window is unfocused or, on Mac, while capture is detected. The splash is hidden as soon as
 * the window content first composes.
 */
package com.midalio

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.WindowPlacement
import org.jetbrains.compose.resources.painterResource
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.only_icon
import astra.composeapp.generated.resources.presentation_logo_vertical
import astra.composeapp.generated.resources.recording_block
import norderio.videoplayer.util.localWindowState
import com.midalio.di.initKoin
import com.mmk.kmpnotifier.extensions.composeDesktopResourcesPath
import com.mmk.kmpnotifier.notification.NotifierManager
import com.mmk.kmpnotifier.notification.configuration.NotificationPlatformConfiguration
import com.selvario.components.image.SImageView
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.STextView
import java.awt.Toolkit
import java.io.File
import kotlin.system.exitProcess

/**
 * Builds a per-user data folder from the OS name and the home directory. Windows is checked first,
 * so any OS name containing "win" goes under AppData\Local. A name containing "mac" goes under
 * Library/Application Support, and anything else gets a hidden dot-folder in the home directory.
 * For example, os.name "Mac OS X" becomes "mac os x", which does not contain "win" but does
 * contain "mac".
 */
fun getUserDataPath(): String {
    // Lowercasing makes the substring checks below ignore case, so "Windows 10" and "windows 10"
    // both match "win".
    val os = System.getProperty("os.name").lowercase()
    val userHome = System.getProperty("user.home")

    return when {
        os.contains("win") ->  "$userHome\\AppData\\Local\\AccountantsAdda"
        os.contains("mac") ->  "$userHome/Library/Application Support/AccountantsAdda"
        else -> "$userHome/.AccountantsAdda"
    }
}
/**
 * Startup placeholder shown while initialized is still false: the vertical logo, a spinner and a
 * fixed message, centred in a full-size box.
 */
@Composable
fun DownloadingScreen(downloading : Float) {
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            SImageView(
                painterResource(Res.drawable.presentation_logo_vertical),
                modifier = Modifier.width(200.dp),
                contentScale = ContentScale.Fit
            )
            // The 32 dp spacers above and below the spinner separate logo, spinner and text
            // evenly.
            Spacer(Modifier.height(32.dp))
            CircularProgressIndicator(modifier = Modifier.size(40.dp))
            Spacer(Modifier.height(32.dp))
            STextView("Downloading required fonts for PDF.\nPlease be in stable Internet Connection")
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * Full-screen blocking notice that names the detected environment from vm. It has no buttons or
 * click handlers, so nothing on this screen leads back to App.
 */
@Composable
fun VMDetectedScreen(vm: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Warning icon tinted with the theme's error colour, to match the heading below it.
            Icon(
                imageVector = Icons.Default.Warning,
                contentDescription = "Warning",
                modifier = Modifier.size(80.dp),
                tint = MaterialTheme.colorScheme.error
            )
            Spacer(Modifier.height(24.dp))
            STextView(
                "Virtual Machine Detected",
                style = MaterialTheme.typography.headlineMedium,
                color = MaterialTheme.colorScheme.error
            )
            Spacer(Modifier.height(8.dp))
            STextView(
                "Environment: $vm",
                style = MaterialTheme.typography.bodyLarge
            )
            Spacer(Modifier.height(24.dp))
            STextView(
                "This application cannot run in a virtualized environment for security reasons. Please restart on physical hardware.",
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(32.dp))
        }
    }
}

/**
 * Startup order matters here. The lock is taken before anything visible appears, the splash is
 * shown before the slower initialisation, and injection and notifications are set up before
 * application starts composing. An exception from initKoin or NotifierManager.initialize is
 * rethrown, so no window opens.
 */
fun main() {
    // --- Single-instance lock ---
    val lockFile = java.io.File(System.getProperty("java.io.tmpdir"), "AccountantsAddaSelvaRio.lock")
    // Kept outside the try so the shutdown hook below can release the same lock object.
    var lockChannel: java.nio.channels.FileLock? = null
    
    try {
        // FileKit is set up with an application id. Any exception is swallowed so that startup
        // continues without it.
        io.github.vinceglb.filekit.FileKit.init("AccountantsAddaSelvaRio")
    } catch (_: Exception) {}

    try {
        val randomAccessFile = java.io.RandomAccessFile(lockFile, "rw")
        val channel = randomAccessFile.channel
        // tryLock does not block. It returns null when another process already holds the lock, and
        // it throws on I/O errors, which the outer catch below absorbs.
        lockChannel = channel.tryLock()
        
        // A second launch leaves at once with exit status 0, before any splash or window is
        // created.
        if (lockChannel == null) {
            // Already running, exit immediately
            exitProcess(0)
        }
        
        // Register shutdown hook to release lock
        Runtime.getRuntime().addShutdownHook(Thread {
            // Releases the lock before closing the file and deleting it, so the next launch finds
            // no stale file. Errors are ignored because the JVM is already shutting down.
            try {
                lockChannel?.release()
                randomAccessFile.close()
                lockFile.delete()
            } catch (_: Exception) {}
        })
    } catch (_: Exception) {
        // Lock could not be taken; start without it
    }

    // --- Splash Screen ---
    val splash = javax.swing.JWindow()
    // Any exception while building the splash is swallowed, so a broken image only costs the
    // splash, not the launch.
    try {
        // Looks up the splash image on the context class loader. A null result means it is not on
        // the classpath, and the text fallback is used.
        val iconUrl = Thread.currentThread().contextClassLoader.getResource("trinity.jpg")
        if (iconUrl != null) {
            val originalIcon = javax.swing.ImageIcon(iconUrl)
            
            // 1. Scale image to fit within 176x176 while keeping its aspect ratio
            val img = originalIcon.image
            // The image is scaled so its longer side is 176 px, keeping its shape with integer
            // division. For example, 400x200 gives 176 to 176*200/400 = 88. A square image takes
            // the else branch and gives 176x176.
            val maxSize = 176
            val originalW = originalIcon.iconWidth
            val originalH = originalIcon.iconHeight
            
            val (newW, newH) = if (originalW > originalH) {
                maxSize to (maxSize * originalH / originalW)
            } else {
                (maxSize * originalW / originalH) to maxSize
            }
            
            // SCALE_SMOOTH favours quality over speed. It is used once, at startup.
            val newImg = img.getScaledInstance(newW, newH, java.awt.Image.SCALE_SMOOTH)
            val icon = javax.swing.ImageIcon(newImg)
            
            // 2. Create Panel with Padding (Padded Content)
            val panel = javax.swing.JPanel(java.awt.BorderLayout())
            panel.background = java.awt.Color.WHITE
            // Add 40px padding around the content
            panel.border = javax.swing.BorderFactory.createEmptyBorder(40, 40, 40, 40) 
            
            val label = javax.swing.JLabel("", icon, javax.swing.SwingConstants.CENTER)
            panel.add(label, java.awt.BorderLayout.CENTER)
            
            splash.contentPane.add(panel)
            // 256 = 176 + 2 × 40, so the scaled image plus the empty border fills the square
            // window.
            splash.setSize(256, 256) // Square for 1:1 content
            splash.setLocationRelativeTo(null)
            splash.isVisible = true
        } else {
             // Fallback
            val panel = javax.swing.JPanel(java.awt.BorderLayout())
            panel.background = java.awt.Color.WHITE
            panel.border = javax.swing.BorderFactory.createEmptyBorder(40, 40, 40, 40)
            val label = javax.swing.JLabel("Accountants Adda", javax.swing.SwingConstants.CENTER)
            panel.add(label, java.awt.BorderLayout.CENTER)
            splash.contentPane.add(panel)
            // The text fallback uses a wider, shorter window sized for a single line of text
            // rather than a square image.
            splash.setSize(400, 150)
            splash.setLocationRelativeTo(null)
            splash.isVisible = true
        }
    } catch (_: Exception) {}

    try {
        // Runs before application starts composing. A failure here is rethrown and ends main.
        initKoin()

        // Turns on a tray icon. The notification icon path joins the Compose desktop resources
        // directory and the file name with the platform separator.
        NotifierManager.initialize(
            NotificationPlatformConfiguration.Desktop(
                showTrayIcon = true,
                notificationIconPath = "${composeDesktopResourcesPath()}${File.separator}ic_notification.png"
            )
        )
    } catch (e: Exception) {
         throw e
    }

    try {
        // application blocks until exitApplication is called. Only then do main and its try block
        // finish.
        application {
            // vlcReady starts false. It takes whatever Boolean initializeVlc passes to its
            // callback, and it is one of the keys that rerun initializeApp.
            var vlcReady by remember { mutableStateOf(false) }
            // isVM pairs a flag with the environment name shown by VMDetectedScreen. It starts as
            // (false, ""), which shows no warning.
            var isVM by remember { mutableStateOf(Pair(false, "")) }

            // The Unit key makes this run once, for as long as the application composition lives.
            LaunchedEffect(Unit) {
                 initializeVlc {  result ->
                     vlcReady = result
                 }
            }

            // Opens maximised. The 1260x980 dp size applies when the window is not maximised.
            val windowState = rememberWindowState(
                placement = WindowPlacement.Maximized,
                width = 1260.dp,
                height = 980.dp,
            )
            val toolkit = Toolkit.getDefaultToolkit()
            val screenSize = toolkit.screenSize
            // windowState is published through localWindowState, so code inside Window reads the
            // same state object instead of taking a parameter.
            CompositionLocalProvider(
                localWindowState provides windowState
            ) {
                val windowState = localWindowState.current
                // Closing the window calls exitApplication, which ends application and leads to
                // JVM exit, where the lock hook runs. Every key event goes to WindowKeyShortcuts
                // first.
                Window(
                    onCloseRequest = ::exitApplication,
                    state = windowState,
                    title = "Accountants Adda (Version: 1.0.2)",
                    icon = painterResource(Res.drawable.only_icon),
                    undecorated = false,
                    resizable = true,
                    focusable = true,
                    alwaysOnTop = false,
                    onKeyEvent = { WindowKeyShortcuts(it) }
                ) {
                    // Hide splash once the window content composes
                    splash.isVisible = false
                    
                    // window is the underlying AWT window. The effects below key on it, so they
                    // restart if a different window instance appears.
                    val window = this.window
                    var restartRequired by remember { mutableStateOf(false) }
                    var downloading by remember { mutableStateOf(0f) }
                    var initialized by remember { mutableStateOf(false) }
                    var failedMsg by remember { mutableStateOf("") }
                    var rootPath by remember { mutableStateOf("") }
                    // rememberSaveable, unlike the plain remember used for its neighbours, keeps
                    // onSuccess across recreation through the saved-state registry.
                    var onSuccess by rememberSaveable { mutableStateOf(false) }
                    var isFocused by remember { mutableStateOf(true) }
                    var isScreenCaptureDetected by remember { mutableStateOf(Pair("",false)) }
                    var isMeetRunning by remember { mutableStateOf(false) }

                    // window.observeWindow runs in this effect's coroutine and is cancelled if the
                    // effect leaves composition or window changes.
                    LaunchedEffect(window) {
                        window.observeWindow()
                    }
                    // The focus listener is added and removed in one effect, so each window has
                    // exactly one listener and it does not outlive the composition.
                    DisposableEffect(window) {
                        val focusListener = object : java.awt.event.WindowAdapter() {
                            override fun windowGainedFocus(e: java.awt.event.WindowEvent?) {
                                isFocused = true
                            }

                            override fun windowLostFocus(e: java.awt.event.WindowEvent?) {
                                isFocused = false
                            }
                        }
                        window.addWindowFocusListener(focusListener)
                        onDispose {
                            window.removeWindowFocusListener(focusListener)
                        }
                    }
                    // The callback gives a (name, detected) pair. The Mac branch uses detected to
                    // hide App and name in the warning text.
                    LaunchedEffect(Unit) {
                        observeScreenCapture {
                            isScreenCaptureDetected = it
                        }
                    }

                    LaunchedEffect(Unit) {
                        // Comparing with == true turns a null or false result into false, so
                        // onSuccess is never null.
                        onSuccess = observeOnSuccess() == true
                    }

                    // Keyed on both flags, so initializeApp runs again whenever onSuccess or
                    // vlcReady changes. Its callback result decides whether App or
                    // DownloadingScreen is shown.
                    LaunchedEffect(onSuccess, vlcReady) {
                        initializeApp(onSuccess, vlcReady) { result ->
                            initialized = result
                        }
                    }

                    // The checks come in a fixed order: restartRequired wins, then initialisation,
                    // then the VM flag, then the per-OS layout.
                    if (restartRequired)
                        STextView("Something went Wrong. Please check internet connection and restart.")
                    else {
                        if (initialized) {
                            if (isVM.first) {
                                VMDetectedScreen(isVM.second)
                            } else {
                                // On Mac, App stays composed but is set to alpha 0 when the window
                                // is unfocused, capture is detected or isMeetRunning is set. Its
                                // state survives while it is invisible. For example, focused with
                                // no capture shows alpha 1, and losing focus gives alpha 0 while
                                // the cover appears.
                                if (getOSName() == OSName.Mac) {
                                    Box(
                                        modifier = Modifier.alpha(if (isFocused && !isScreenCaptureDetected.second && !isMeetRunning) 1f else 0f),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        App()
                                    }
                                    // The cover is declared after App in the same content, so it
                                    // is drawn on top as a fully opaque full-size layer. Clicking
                                    // an unfocused window usually gives it focus, which sets
                                    // isFocused through the listener and removes the cover.
                                    if (!isFocused) {
                                        Box(
                                            modifier = Modifier.fillMaxSize()
                                                .sClickable(onClick = {})
                                                .background(Color.White.copy(1f)),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            STextView(
                                                "\uD83D\uDD12Click me to focus", modifier = Modifier.padding(24.dp),
                                                style = MaterialTheme.typography.bodyMedium,
                                                color = Color.Red
                                            )
                                        }
                                    }
                                    // This cover can show together with the focus cover. Being
                                    // declared later, it is drawn above it, and its message
                                    // includes the first element of the capture pair.
                                    if (isScreenCaptureDetected.second || isMeetRunning) {
                                        Box(
                                            modifier = Modifier.fillMaxSize()
                                                .sClickable(onClick = {})
                                                .background(Color.White.copy(1f)),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Column(
                                                modifier = Modifier.padding(24.dp),
                                                verticalArrangement = Arrangement.Center,
                                                horizontalAlignment = Alignment.Start
                                            ) {
                                                // fillMaxWidth followed by size(200.dp) gives the
                                                // image a 200 dp square; ContentScale.Fit keeps its
                                                // aspect ratio inside that square.
                                                SImageView(
                                                    painterResource(Res.drawable.recording_block),
                                                    modifier = Modifier.fillMaxWidth().size(200.dp),
                                                    contentScale = ContentScale.Fit
                                                )
                                                STextView(
                                                    "Close '${isScreenCaptureDetected.first}' software that allows screen capturing",
                                                    style = MaterialTheme.typography.bodyLarge,
                                                    color = Color.Red
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // Outside Mac, only focus controls visibility. Capture
                                    // detection and isMeetRunning do not hide App here.
                                    Box(
                                        modifier = Modifier.alpha(if (isFocused) 1f else 0f),
                                        contentAlignment = Alignment.TopStart
                                    ) {
                                        App()
                                    }
                                    // Same opaque focus cover as the Mac branch, but with the
                                    // bodyLarge text style.
                                    if (!isFocused) {
                                        Box(
                                            modifier = Modifier.fillMaxSize()
                                                .sClickable(onClick = {})
                                                .background(Color.White.copy(1f)),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            STextView(
                                                "\uD83D\uDD12Click me to focus", modifier = Modifier.padding(24.dp),
                                                style = MaterialTheme.typography.bodyLarge,
                                                color = Color.Red
                                            )
                                        }
                                    }
                                }

                            }
                        } else
                            DownloadingScreen(downloading)
                    }

                    DisposableEffect(Unit) {
                        onDispose {
                        }
                    }
                }
            }
        }
    } catch (e: Exception) {
         throw e
    }
}
