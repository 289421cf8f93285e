/*
 * Collects a sign-up form for a user who arrives with a phone number and OTP in the navigation
 * route, validates it and submits a registration. The UI sends edits through onEvent into
 * Compose-observable fields. A HitSignUp event runs checkValidationAndRegister, which either puts
 * one error into commonUiState or hands the form to hitRegister. hitRegister builds a
 * RegisterRequest and collects the repository flow; after a Success it stores the data in
 * preferences and emits NavigateUp on responseEvent. Qualifications load once at construction, and
 * picking a qualification reloads the affiliate name and id lists that the position-based
 * selection methods index into.
 */
package com.selvario.auth.signup.viewmodel

import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute

import com.midalio.getPlatform
import com.mmk.kmpnotifier.notification.NotifierManager
import com.selvario.auth.Register
import com.selvario.auth.repository.AuthRepository
import com.selvario.auth.signup.data.SignUpEvent
import com.selvario.common.handler.devicedetails.getDeviceInfo
import com.selvario.common.handler.event.CommonNavigationEvent
import com.selvario.common.handler.image.convertToByteArray
import com.selvario.common.handler.uistate.CommonUiState
import com.selvario.constant.PrefAction
import com.selvario.constant.Regex.EMAIL_PATTERN
import com.selvario.models.auth.signup.AddressResponse
import com.selvario.models.auth.signup.AffilitiesResponse
import com.selvario.models.auth.signup.QualResponse
import com.selvario.models.auth.signup.QualResponseWrapper
import com.selvario.models.auth.signup.RegisterRequest
import com.selvario.network.apiresult.ResponseStatus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SignUpViewModel(
    private val repository: AuthRepository,
    private val prefAction: PrefAction,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * toRoute decodes the Register navigation arguments from the saved state; phoneNumber and otp
     * are read once here and sent unchanged with the registration.
     */
    private val route = handle.toRoute<Register>()

    private val phoneNumber = route.phoneNumber

    private val otp = route.otp

    /**
     * Fixed dial code that becomes hitRegister's default countryCode, so every registration
     * request carries it.
     */
    private val countryCode = "+977"

    /**
     * Names and ids are kept in parallel lists: index i of a name list pairs with index i of its
     * id list, which qualificationSelected, affiliateSelected and addressSelected rely on.
     */
    val qualificationList = ArrayList<String>()
    private val qualificationListId = ArrayList<String>()
    val affiliateList = ArrayList<String>()
    private val affiliateListId = ArrayList<String>()

    val addressList = ArrayList<String>()
    private val addressListId = ArrayList<String>()

    private val _qualResponse = mutableStateOf<QualResponseWrapper?>(null)
    val qualResponse: State<QualResponseWrapper?> = _qualResponse

    private val _commonUiState = MutableStateFlow(CommonUiState())
    val commonUiState = _commonUiState.asStateFlow()

    var fullName by mutableStateOf("")
        private set
    var emailAddress by mutableStateOf("")
        private set
    var dateOfBirth by mutableStateOf("")
        private set

    var selectedAddressId by mutableStateOf("")
        private set

    val selectedAddress: String
        get() = selectedAddressId

    var selectedQualificationId by mutableStateOf("")
        private set

    var selectedQualificationValue by mutableStateOf("")
        private set

    var selectedAffiliateId by mutableStateOf("")
        private set

    var selectedGender by mutableStateOf("Male")
        private set

    var deviceToken: String? = null

    /**
     * Runs once per ViewModel. The push token is awaited first, so deviceToken stays null until
     * getToken returns. Qualifications are then collected, and only a Success with non-null data
     * changes qualResponse; Error and Loading are ignored.
     */
    init {
        viewModelScope.launch {
            deviceToken = NotifierManager.getPushNotifier().getToken()
            repository.getQualification().collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {

                    }

                    is ResponseStatus.Loading -> {

                    }

                    is ResponseStatus.Success -> {
                        response.data?.let { resp ->
                            _qualResponse.value = resp
                        }
                    }
                }
            }
        }
    }

    val isSelectedGenderMale: Boolean
        get() = selectedGender.equals("male", ignoreCase = true)
    private val _signUpEvent = MutableStateFlow<SignUpEvent?>(null)
    val signUpEvent = _signUpEvent.asSharedFlow()

    /**
     * Has no replay, so a NavigateUp emitted while no collector is subscribed is not delivered
     * later.
     */
    private val _responseEvent = MutableSharedFlow<CommonNavigationEvent>()
    val responseEvent = _responseEvent.asSharedFlow()

    /**
     * Both image fields are publicly settable; the platform check in checkValidationAndRegister
     * decides which one is sent.
     */
    var selectedImage by mutableStateOf<ImageBitmap?>(null)
    var selectedImageByteArray by mutableStateOf<ByteArray?>(null)
    var password by mutableStateOf("")
        private set

    var confirmPassword by mutableStateOf("")
        private set

    /**
     * Each update event writes one Compose state field; HitSignUp starts validation, and a
     * qualification change also resets and refetches affiliates.
     */
    fun onEvent(event: SignUpEvent) {
        when (event) {
            is SignUpEvent.UpdateFullName -> {
                fullName = event.fullName
            }

            is SignUpEvent.UpdateEmailAddress -> {
                emailAddress = event.emailAddress
            }

            is SignUpEvent.UpdateDateOfBirth -> {
                dateOfBirth = event.dateOfBirth
            }

            is SignUpEvent.HitSignUp -> {
                // checkValidationAndRegister launches its own coroutine, so this outer launch only
                // wraps that call.
                viewModelScope.launch {
                    checkValidationAndRegister()
                }
            }

            is SignUpEvent.UpdateSelectedGender -> {
                selectedGender = event.selectedGender
            }

            is SignUpEvent.UpdateSelectedAddress -> {
                selectedAddressId = event.selectedAddressId
            }

            is SignUpEvent.UpdateSelectedQualification -> {
                // selectedQualificationId must be assigned before hitAffiliateList, because that
                // method reads it as the fetch parameter.
                selectedQualificationId = event.selectedQualificationId
                selectedQualificationValue = event.selectedQualificationValue
                hitAffiliateList()
            }

            is SignUpEvent.UpdateSelectedAffiliate -> {
                selectedAffiliateId = event.selectedAffiliateId
            }

            is SignUpEvent.UpdateConfirmPassword -> {
                confirmPassword = event.confirmPassword
            }

            is SignUpEvent.UpdatePassword -> {
                password = event.password
            }

        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one error is shown at a
     * time. For example, fullName "Ann 2" fails the letters-and-spaces check and the password is
     * never examined. Qualification, affiliate, address and date of birth are not checked here.
     */
    private fun checkValidationAndRegister() {
        // Accepts one or more ASCII letters or spaces only; digits, hyphens and accented letters
        // make a name invalid.
        val alphabetRegex = Regex("^[A-Za-z ]+\$")
        viewModelScope.launch {
            // Loading is set before any check, so every failing check must reset isPrimaryButtonLoading along
            // with its error.
            _commonUiState.update { it.copy(isPrimaryButtonLoading = true) }
            if (fullName.isEmpty()) {
                _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = "Please enter full name") }

                return@launch
            }
            if (!fullName.matches(alphabetRegex)) {
                _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = "Please enter valid full name") }
                return@launch
            }

            // Email is optional: an empty address skips the format check and is sent as an empty
            // string.
            if (emailAddress.isNotEmpty()) {
                if (!EMAIL_PATTERN.matches(emailAddress)) {
                    _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = "Invalid email format") }
                    return@launch
                }
            }

            if (password.isEmpty()) {
                _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = "Please enter password") }
                return@launch
            }
            // length counts UTF-16 chars, so "abc12345" with 8 chars passes and "abc1234" with 7
            // fails.
            if (password.length < 8) {
                _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = "Password must be at least 8 characters") }
                return@launch
            }

            if (confirmPassword.isEmpty()) {
                _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = "Please enter confirm password") }
                return@launch
            }

            if (password != confirmPassword) {
                _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = "Password and confirm password does not match") }
                return@launch
            }

            // selectedGender starts as "Male", so this fails only if an event has set it to an
            // empty string.
            if (selectedGender.isEmpty()) {
                _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = "Please select gender") }
                return@launch
            }
            // On wasm the picture is sent as raw bytes, on other platforms as a bitmap
            val profileByteArray = if (getPlatform().name == "wasm") selectedImageByteArray else null
            val profilePicture = if (getPlatform().name != "wasm") selectedImage else null
            // Only these fields are passed; dateOfBirth, deviceToken and countryCode take
            // hitRegister's defaults, and affiliatesId, addressId and loginDevice stay null.
            // Gender is lowercased, so "Male" is sent as "male".
            hitRegister(
                fullName = fullName,
                email = emailAddress,
                password = password,
                gender = selectedGender.lowercase(),
                otp = otp,
                profilePicture = profilePicture,
                profileByteArray = profileByteArray,
                qualificationId = selectedQualificationId,
                phoneNumber = phoneNumber
            )
        }
    }

    /**
     * Fills the address lists only while they are empty, so a later call with new data is ignored;
     * entries are appended in response order to keep names and ids aligned.
     */
    private fun addToAddressList(addressListResponse: List<AddressResponse>) {
        viewModelScope.launch {
            if (addressList.isEmpty()) {
                addressListResponse.forEach {
                    addressList.add(it.manualAdd)
                    addressListId.add(it.id)
                }
            }
        }
    }

    /**
     * The lists and the selected affiliate are cleared synchronously before the fetch, so an
     * affiliate from the previous qualification cannot stay selected. New entries arrive only on a
     * Success with non-null data; Error and Loading change nothing.
     */
    private fun hitAffiliateList() {
        affiliateList.clear()
        affiliateListId.clear()
        selectedAffiliateId = ""
        viewModelScope.launch {
            repository.getAffiliate(selectedQualificationId).collect { response ->
                when (response) {
                    is ResponseStatus.Error -> {

                    }

                    is ResponseStatus.Loading -> {

                    }

                    is ResponseStatus.Success -> {
                        response.data?.let { addToAffiliateList(it.data) }
                    }
                }
            }
        }
    }

    /**
     * Appends only while qualificationList is empty; a name or id is added only when it is
     * non-null.
     */
    private fun addToQualificationList(qualificationListResponse: List<QualResponse>) {
        viewModelScope.launch {
            if (qualificationList.isEmpty()) {
                qualificationListResponse.forEach {
                    it.name?.let { name -> qualificationList.add(name) }
                    it.id?.let { id -> qualificationListId.add(id) }
                }
            }
        }
    }

    /**
     * Runs synchronously, unlike the other add methods, and fills only empty lists;
     * hitAffiliateList clears them first so each new qualification's results are taken.
     */
    internal fun addToAffiliateList(affiliateListResponse: List<AffilitiesResponse>) {
        if (affiliateList.isEmpty()) {
            affiliateListResponse.forEach {
                affiliateList.add(it.name)
                affiliateListId.add(it.id)
            }
        }
    }

    /**
     * position must be a valid index into qualificationListId; an out-of-range value throws
     * IndexOutOfBoundsException.
     */
    fun qualificationSelected(position: Int) {
        selectedQualificationId = qualificationListId[position]
    }

    fun affiliateSelected(position: Int) {
        selectedAffiliateId = affiliateListId[position]
    }

    /**
     * Looks up by display name: indexOf returns the first match, and a name not in addressList
     * gives -1, which throws IndexOutOfBoundsException.
     */
    fun addressSelected(selectedCityName: String) {
        selectedAddressId = addressListId[addressList.indexOf(selectedCityName)]
    }


    fun selectFemaleGender() {
        selectedGender = "female"
    }

    fun selectMaleGender() {
        selectedGender = "male"
    }

    /**
     * Default arguments are evaluated at call time, so deviceToken is the push token fetched in
     * init if it has arrived, otherwise the fixed fallback string.
     */
    private fun hitRegister(
        fullName: String? = null,
        email: String? = null,
        password: String? = null,
        dateOfBirth: String? = "2001/12/29",
        phoneNumber: String? = null,
        profilePicture: ImageBitmap? = null,
        profileByteArray: ByteArray? = null,
        deviceToken: String? = this.deviceToken ?: "test",
        loginDevice: String? = null,
        gender: String? = null,
        otp: String? = null,
        qualificationId: String? = null,
        affiliatesId: String? = null,
        addressId: String? = null,
        countryCode: String? = this.countryCode
    ) {
        viewModelScope.launch {
            // Raw bytes take precedence; the bitmap is converted only when no byte array was
            // given, and userProfile stays null when neither exists.
            val userProfile = profileByteArray ?: profilePicture?.let {
                convertToByteArray(
                    it
                )
            }

            val deviceInfo = getDeviceInfo()
            // Sending password as rePassword is consistent only because the two fields were
            // checked for equality before hitRegister is reached.
            val form = RegisterRequest(
                fullName = fullName,
                dialcode = countryCode,
                mobile = phoneNumber,
                email = email,
                gender = gender,
                dob = dateOfBirth,
                qualification = qualificationId,
                affiliates = affiliatesId,
                address = addressId,
                profileImage = userProfile,
                deviceToken = deviceToken,
                password = password,
                rePassword = password,
                loginDevice = loginDevice,
                otp = otp,
                loginDeviceCompleteDetails = deviceInfo
            )
            // Error clears loading and shows the message, and Loading keeps the button loading;
            // return@collect skips the rest of the lambda in both cases, so only a Success reaches
            // the status request and navigation.
            repository.register(form).collect { response ->

                when (response) {
                    is ResponseStatus.Error -> {
                        _commonUiState.update { it.copy(isPrimaryButtonLoading = false, error = response.errorMessage) }
                        return@collect
                    }

                    is ResponseStatus.Loading -> {
                        _commonUiState.update {
                            it.copy(isPrimaryButtonLoading = true)
                        }
                        return@collect
                    }

                    is ResponseStatus.Success -> {
                        response.data?.let { data ->
                            prefAction.setRegistrationPreference(data)
                        }
                    }
                }
                // The statusRequest emissions are discarded; loading is cleared and NavigateUp
                // emitted only after that flow completes.
                repository.statusRequest().collect {}
                _commonUiState.update { it.copy(isPrimaryButtonLoading = false) }
                _responseEvent.emit(CommonNavigationEvent.NavigateUp)


            }
        }
    }

    /**
     * Resets only the error; isPrimaryButtonLoading keeps whatever value it has.
     */
    fun clearError() {
        _commonUiState.update { it.copy(error = null) }
    }
}
