/*
 * Builds the sign-up profile screen: it collects a profile picture, name, email, gender, password
 * and qualification, sending each field change to SignUpViewModel as a SignUpEvent and reading the
 * current values back from the view model's properties. The view model's common UI state supplies
 * the error shown as a toast and the loading flag for the Continue button. Its response event
 * stream drives navigation: a NavigateUp event calls goHomeScreen. The picture comes from either a
 * crop dialog or, on the wasm platform, a file picker dialog, and both write their result into
 * viewModel.selectedImage.
 */
package com.midalio.auth.register

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.midalio.getPlatform
import com.midalio.auth.register.components.RegisterForm
import com.selvario.auth.signup.data.SignUpEvent
import com.selvario.auth.signup.viewmodel.SignUpViewModel
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.components.button.SButton
import com.selvario.components.circle.ThemedProfilePicture
import com.selvario.components.image.SImageView
import com.selvario.components.imagepicker.FilePickerDialog
import com.selvario.components.modifiers.clickable.sClickable
import com.selvario.components.text.titletext.SSubTitleText
import com.selvario.components.titlebar.STitleBar
import com.selvario.components.toast.SToast
import network.chaintech.cmpimagepickncrop.CMPImagePickNCropDialog
import network.chaintech.cmpimagepickncrop.imagecropper.ImageAspectRatio
import network.chaintech.cmpimagepickncrop.imagecropper.CircleImgCropShape
import network.chaintech.cmpimagepickncrop.imagecropper.rememberImageCropper

/**
 * goHomeScreen defaults to a no-op and the view model is resolved through Koin unless one is
 * passed in; goSystemBack has no default and is wired to the title bar's back action.
 */
@Composable
fun RegisterScreen(
    modifier: Modifier = Modifier,
    goHomeScreen: () -> Unit = {},
    viewModel: SignUpViewModel = koinViewModel(),
    goSystemBack: () -> Unit,
) {
    // Captured here so that tapping the avatar can drop keyboard focus before a picker opens.
    val focusManager: FocusManager = LocalFocusManager.current
    val commonUiState = viewModel.commonUiState.collectAsStateWithLifecycle()
    // The null initial value means the first composition sees no event, so the effect below does
    // nothing until the flow emits.
    val responseEvent = viewModel.responseEvent.collectAsStateWithLifecycle(initialValue = null)
    // Kept at screen level with remember, so it survives recomposition and both avatar click
    // handlers and the dialog block can set or read it.
    var shouldShowFilePickerWasm by remember { mutableStateOf(false) }

    // Go to the home screen once the response event is NavigateUp
    LaunchedEffect(responseEvent.value) {
        // The effect is keyed on the event value, so it reruns only when a different value
        // arrives; an equal event emitted again does not trigger navigation a second time.
        if (responseEvent.value is CommonNavigationEvent.NavigateUp) {
            goHomeScreen()

        }
    }

    val error = commonUiState.value.error
    // clearError is called in the same composition pass, so the next state update carries a null
    // error and this branch leaves the composition.
    if (error != null) {
        SToast(error)
        viewModel.clearError()
    }
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Cropper state and the crop dialog's open flag are remembered inside the Column and are
        // shared by the avatar handlers and CMPImagePickNCropDialog.
        val imageCropper = rememberImageCropper()
        var openImagePicker by remember { mutableStateOf(false) }

        STitleBar(
            title = "Fill your profile ",
            horizontalAlignment = Alignment.CenterHorizontally,
            onBackClicked = goSystemBack,
        ) {
            SSubTitleText(caption = "Update your full profile here.")
            // This block and the placeholder below are mutually exclusive on selectedImage, and
            // both route a tap the same way.
            viewModel.selectedImage?.let { bitmap ->
                SImageView(
                    bitmap = bitmap,
                    modifier = Modifier
                        .size(100.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .clip(CircleShape)
                        .sClickable {
                            focusManager.clearFocus()
                            // The platform name is matched against the exact string "wasm"; only
                            // then is FilePickerDialog used, which also stores the raw bytes.
                            if (getPlatform().name == "wasm") {
                                shouldShowFilePickerWasm = true
                            } else {
                                openImagePicker = true
                            }

                        })
            }
            if (viewModel.selectedImage == null) {
                ThemedProfilePicture(
                    modifier = Modifier
                        .size(100.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .sClickable {
                            focusManager.clearFocus()

                            if (getPlatform().name == "wasm") {
                                shouldShowFilePickerWasm = true
                            } else {
                                openImagePicker = true
                            }

                        },
                )

            }

            // The crop dialog hides the camera and offers only a circle shape with a 1:1 ratio.
            // imagePickerDialogHandler writes the dialog's open state back so that closing it
            // resets openImagePicker. On this path only the bitmap is stored, because the file
            // callback does nothing.
            CMPImagePickNCropDialog(imageCropper = imageCropper,
                openImagePicker = openImagePicker,
                showCameraOption = false,
                autoZoom = false,
                shapes = listOf(CircleImgCropShape),
                aspects = listOf(ImageAspectRatio(1, 1)),
                imagePickerDialogHandler = { openImagePicker = it },
                selectedImageCallback = {
                    viewModel.selectedImage = it
                },
                selectedImageFileCallback = {},
            )

            // Handle file picker for Wasm
            if (shouldShowFilePickerWasm) {
                // Both callbacks reset the flag, which removes the dialog from the composition
                // after a pick or a dismiss.
                FilePickerDialog(
                    shouldShowFilePickerWasm,
                    onFileSelected = { bitmap, bytes ->
                        viewModel.selectedImage = bitmap
                        viewModel.selectedImageByteArray = bytes

                        shouldShowFilePickerWasm = false
                    },
                    onDismissRequest = {
                        shouldShowFilePickerWasm = false
                    }
                )
            }

            // The qualification list stays null until qualResponse holds data. Every edit goes
            // through onEvent rather than assigning view model fields directly.
            RegisterForm(
                modifier = Modifier.fillMaxWidth(),
                firstNameValueText = viewModel.fullName,
                emailValueText = viewModel.emailAddress,
                genderValueText = viewModel.selectedGender,
                passwordValueText = viewModel.password,
                confirmPasswordValueTest = viewModel.confirmPassword,
                listOfQualification = viewModel.qualResponse.value?.data,
                qualificationValue = viewModel.selectedQualificationValue,
                onQualificationSelectionChanged = { id, qualification ->

                    viewModel.onEvent(
                        SignUpEvent.UpdateSelectedQualification(
                            id,
                            qualification
                        )
                    )
                },
                onGenderSelectionChanged = {      viewModel.onEvent(SignUpEvent.UpdateSelectedGender(it))},
                onEmailValueChange = { viewModel.onEvent(SignUpEvent.UpdateEmailAddress(it))},
                onFirstNameValueChange = { viewModel.onEvent(SignUpEvent.UpdateFullName(it))},
                onConfirmPasswordValueChange = { viewModel.onEvent(SignUpEvent.UpdateConfirmPassword(it))},
                onPasswordValueChange = { viewModel.onEvent(SignUpEvent.UpdatePassword(it))},
            )


            // Clicking sends HitSignUp, and the button shows its loading state from commonUiState;
            // the outcome comes back as an error toast or as the NavigateUp response handled
            // above.
            SButton(
                text = "Continue",
                isLoading = commonUiState.value.isPrimaryButtonLoading,
                onClick = {viewModel.onEvent(SignUpEvent.HitSignUp) },
            )
        }
    }
}
