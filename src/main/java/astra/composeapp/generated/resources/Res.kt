/*
 * Empty holder objects that the generated resource accessors extend as receivers.
 */
package astra.composeapp.generated.resources

/** The root of the generated resource accessors (Drawable0_commonMain.kt hangs them on these objects). */
internal object Res {
    object drawable
    object string
}
