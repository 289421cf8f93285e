/*
 * Holds composable lambdas as object properties, so each one is built once and reused as fixed
 * content. Most take a LazyItemScope receiver, which lets them be passed straight to a lazy list's
 * item blocks. They draw a vertical logo, a clickable terms text or vertical spacing. One lambda
 * takes no receiver and shows the flag image.
 */
package com.midalio.auth.login

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import astra.composeapp.generated.resources.Res
import astra.composeapp.generated.resources.nepal_flag
import astra.composeapp.generated.resources.presentation_logo_vertical
import com.midalio.auth.login.data.termsOfCondition
import com.selvario.components.image.SImageView
import com.selvario.components.text.STextViewWithClickable
import org.jetbrains.compose.resources.painterResource

// Static composable lambdas used by the login screen.
@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsLoginScreen {
    /**
     * The width is fixed at 300dp, and Fit scales the logo to lie inside it without cropping,
     * below 42dp of top padding.
     */
    internal var lambda_752018743: @Composable (LazyItemScope.() -> Unit) = @Composable {

        SImageView(
            painter = painterResource(Res.drawable.presentation_logo_vertical),
            modifier = Modifier.width(300.dp).padding(top = 42.dp),
            contentScale = ContentScale.Fit
        )
    }

    /**
     * This Spacer lambda and those below differ only in height: 16, 24, 52, 32 and 42 dp.
     */
    internal var lambda_1575125089: @Composable (LazyItemScope.() -> Unit) = @Composable {

        Spacer(modifier = Modifier.height(16.dp))
    }

    /**
     * Renders the termsOfCondition segments, and the click handler receives an id string.
     */
    internal var lambda_1983148704: @Composable (LazyItemScope.() -> Unit) = @Composable {

        STextViewWithClickable(
            segments = termsOfCondition,
            onClick = { id: String ->
            }
        )
    }

    /**
     * It has no LazyItemScope receiver, so it fits an ordinary composable slot rather than a lazy
     * item.
     */
    internal var lambda_450152312: @Composable () -> Unit = @Composable {

        SImageView(
            painter = painterResource(Res.drawable.nepal_flag)
        )
    }

    internal var lambda_1955291647: @Composable (LazyItemScope.() -> Unit) = @Composable {

        Spacer(modifier = Modifier.height(24.dp))
    }

    internal var lambda_147161856: @Composable (LazyItemScope.() -> Unit) = @Composable {

        Spacer(modifier = Modifier.height(52.dp))
    }

    internal var lambda_759077859: @Composable (LazyItemScope.() -> Unit) = @Composable {

        Spacer(modifier = Modifier.height(32.dp))
    }

    internal var lambda_56969371: @Composable (LazyItemScope.() -> Unit) = @Composable {

        Spacer(modifier = Modifier.height(42.dp))
    }
}
