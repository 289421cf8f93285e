/*
 * Copies the user profile and tokens from a login or registration response into the local
 * key-value store. It also subscribes the user's id and device id through FirebaseSubscribeTopic,
 * and sign-out undoes that subscription and wipes the store. Both setters write under the same
 * keys, so code reading "studentId", "token" or "courseId" finds the same layout whichever path
 * ran. Null fields are skipped rather than written.
 */
package com.selvario.constant

import com.selvario.common.handler.devicedetails.getDeviceInfo
import com.selvario.common.service.FirebaseSubscribeTopic
import com.selvario.localstorage.SLocalStoreRepository
import com.selvario.models.auth.login.LoginResponseWrapper
import com.selvario.models.auth.signup.RegResponseWrapper

/**
 * Holds no state of its own; every read and write goes through the injected repository.
 */
class  PrefAction(private val localStorage: SLocalStoreRepository) {


    suspend fun setLoginPreference(it: LoginResponseWrapper) {

            // A null data object means nothing is written, not even the login flags. Subscribing
            // needs both the user id and the device id; if either is null the subscription is
            // skipped, but the writes below still run.
            it.data?.let { data ->
                data.user?.let { user ->
                    user.id?.let { id ->
                        getDeviceInfo().deviceId?.let { deviceId ->
                            FirebaseSubscribeTopic.subscribeStudentLogin(
                                id, deviceId
                            )
                        }
                    }
                }
                // Login sets both flags unconditionally, so a user who logs in is also marked as
                // registered.
                localStorage.saveData("isLogin", "true")
                localStorage.saveData("isRegister", "true")
                // Nothing here removes keys, so a field that comes back null keeps any value
                // stored by an earlier session.
                data.user?.id?.let { value -> localStorage.saveData("studentId", value) }
                data.user?.fullName?.let { value -> localStorage.saveData("name", value) }
                data.user?.mobile?.let { value -> localStorage.saveData("phoneNumber", value) }
                data.user?.prepareCourse?.let { value -> localStorage.saveData("courseId", value) }
                data.user?.prepareSubcourse?.let { value -> localStorage.saveData("subCourseId", value) }
                data.user?.dialcode?.let { value -> localStorage.saveData("ccp", value) }
                data.user?.avatar?.let { value -> localStorage.saveData("imageUri", value) }
                data.user?.gender?.let { value -> localStorage.saveData("gender", value) }
                data.user?.address?.manualAdd?.let { value -> localStorage.saveData("address", value) }
                data.user?.address?._id?.let { value -> localStorage.saveData("addressId", value) }
                data.user?.email?.let { value -> localStorage.saveData("email", value) }
                data.user?.dob?.let { value -> localStorage.saveData("dob", value) }
                data.user?.qualification?.name?.let { value -> localStorage.saveData("qualification", value) }
                data.user?.affiliates?.name?.let { value -> localStorage.saveData("affiliates", value) }
                data.token?.let { value -> localStorage.saveData("token", value) }
                data.refreshToken?.let { value -> localStorage.saveData("refreshToken", value) }
                // Unlike registration, login sets "courses" to "true" even when no token came
                // back.
                localStorage.saveData("courses", "true")
                data.user?.qualification?._id?.let { value ->
                    localStorage.saveData(
                        "qualificationId",
                        value
                    )
                }
                data.user?.affiliates?._id?.let { value -> localStorage.saveData("affiliatesId", value) }
                data.user?.deviceToken?.let { value -> localStorage.saveData("firebaseToken", value) }
            }

    }

    /**
     * Registration writes "isRegister" but never "isLogin", so the two flags can differ after this
     * path.
     */
    suspend fun setRegistrationPreference(it: RegResponseWrapper) {

            it.data?.let { data ->
                localStorage.saveData("isRegister", "true")
                data.user?.let { user ->
                    user.fullName?.let { value -> localStorage.saveData("name", value) }

                    // Same subscription as in login, with the device id checked before the user
                    // id. The outcome is unchanged: both must be present.
                    getDeviceInfo().deviceId?.let { deviceId ->
                        user.id?.let { id ->
                            FirebaseSubscribeTopic.subscribeStudentLogin(
                                id, deviceId
                            )
                        }
                    }

                    user.id?.let { value -> localStorage.saveData("studentId", value) }
                    user.mobile?.let { value -> localStorage.saveData("phoneNumber", value) }
                    user.prepareCourse?.let { value -> localStorage.saveData("courseId", value) }
                    user.prepareSubcourse?.let { value -> localStorage.saveData("subCourseId", value) }
                    user.dialcode?.let { value -> localStorage.saveData("ccp", value) }
                    user.avatar?.let { value -> localStorage.saveData("imageUri", value) }
                    user.gender?.let { value -> localStorage.saveData("gender", value) }
                    user.address?.manualAdd?.let { value -> localStorage.saveData("address", value) }
                    user.address?._id?.let { value -> localStorage.saveData("addressId", value) }
                    user.email?.let { value -> localStorage.saveData("email", value) }
                    user.dob?.let { value -> localStorage.saveData("dob", value) }
                    user.qualification?.name?.let { value -> localStorage.saveData("qualification", value) }
                    user.qualification?._id?.let { value ->
                        localStorage.saveData(
                            "qualificationId",
                            value,
                        )
                    }
                    user.affiliates?.name?.let { value -> localStorage.saveData("affiliates", value) }
                    user.affiliates?._id?.let { value -> localStorage.saveData("affiliatesId", value) }
                    user.deviceToken?.let { value -> localStorage.saveData("firebaseToken", value) }
                }
                // The courses flag is only set when a token came back
                data.token?.let { token ->
                    localStorage.saveData("token", token)
                    localStorage.saveData("courses", "true")
                }
                // The refresh token is saved on its own, so it can be stored even when the access
                // token is null.
                data.refreshToken?.let { value -> localStorage.saveData("refreshToken", value) }
            }

    }

    suspend fun signOutPreferences() {
        // The unsubscribe must run before clearing, because it reads "studentId" back from the
        // store and clear would erase it. If the device id or the stored id is missing, the
        // unsubscribe is skipped, but clearing still happens.
        getDeviceInfo().deviceId?.let { deviceId ->
            localStorage.getDataSync("studentId")?.let { studentId ->
                FirebaseSubscribeTopic.unSubscribeStudentLogin(
                    studentId, deviceId
                )
            }
        }
        // Both stores are wiped in sequence, cache first. After this, every key set by the two
        // setters is gone, including the tokens and login flags.
        localStorage.clearCache()
       return localStorage.clear()
    }
}
