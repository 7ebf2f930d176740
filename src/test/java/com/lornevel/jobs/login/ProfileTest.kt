/*
 * Fills in the profile screen for a signed-in user whose profile is incomplete, checking each
 * validation on the way. Camera and microphone are granted up front. A save with no photo must
 * show the photo error. After name, birth date and gender are entered, a gallery photo scored 0.95
 * is refused as NSFW and a camera photo with zero faces is refused too, before one face lets the
 * save through. The photo checks read NSFWHelper.standInScore and the firebase.vision.faces system
 * property, which the After method sets back to 0 and unset for the next test.
 */
package com.lornevel.jobs.login

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker
import com.lornevel.app.AppTest
import com.lornevel.infrastructure.feature.ai.nsfw.NSFWHelper
import com.lornevel.presentation.OmggActivity
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.photo.view.PickPhotoSourceBottomSheet
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A signed-in user whose profile is incomplete creates it on the profile screen. */
class ProfileTest : AppTest() {

    @After
    fun resetPhotoChecks() {
        NSFWHelper.standInScore = 0f
        System.clearProperty("firebase.vision.faces")
    }

    /**
     * Waits for the latest toast to equal the string [id]; that string also names the wait in a
     * failure.
     */
    private fun OmggActivity.toast(id: Int) = waitUntil(getString(id)) { ShadowToast.getTextOfLatestToast() == getString(id) }

    /** Picks the photo source on the sheet that the profile screen opens and returns what it launched. */
    private fun OmggActivity.pickPhoto(profile: Fragment, source: Int): Intent {
        click(profile, R.id.imageButtonProfilePhotoPlus)
        idle()
        // The sheet is a child of the profile fragment; single() requires exactly one to be open.
        click(profile.childFragmentManager.fragments.filterIsInstance<PickPhotoSourceBottomSheet>().single(), source)
        idle()
        // The sheet's button starts an activity for a result; its intent is returned so the caller
        // can answer it with receiveResult.
        return shadowOf(this).nextStartedActivityForResult.intent
    }

    @Test
    fun `name, an 18+ birth date, gender and a checked photo from the gallery or camera make the profile`() {
        val me = signIn(complete = false)
        // Location is left ungranted; the permissions check reached after saving offers it, and
        // the test skips it there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val activity = launch().get()
        waitUntil("profile screen") { activity.screen() == R.id.fragmentProfileDetail }
        val profile = activity.shown()

        click(profile, R.id.buttonUpdateUserProfile)
        // Saving before a photo is set shows the photo error, even with the name and the date
        // still empty.
        activity.toast(R.string.error_onboarding_profile_photo_not_set)

        profile.requireView().findViewById<EditText>(R.id.editTextUserName).setText("Ann")
        click(profile, R.id.buttonBirth)
        idle()
        val picker = profile.childFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
        // The validator is taken from the picker's arguments and tested directly, rather than by
        // tapping dates.
        val adult = picker.requireArguments().getParcelable<CalendarConstraints>("CALENDAR_CONSTRAINTS_KEY")!!.dateValidator
        // The bound: today minus 18 years and one day is valid, while minus 18 years plus one day,
        // not yet 18, is not.
        assertTrue(adult.isValid(Calendar.getInstance().apply { add(Calendar.YEAR, -18); add(Calendar.DATE, -1) }.timeInMillis))
        assertFalse(adult.isValid(Calendar.getInstance().apply { add(Calendar.YEAR, -18); add(Calendar.DATE, 1) }.timeInMillis))
        // Confirms without choosing a date, so whatever the picker has selected is taken as the
        // birth date.
        picker.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        click(profile, R.id.buttonGenderFemale)
        idle()

        val gallery = activity.pickPhoto(profile, R.id.buttonChoosePhoto)
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.action)
        val picked = Uri.parse("content://media/external/images/media/7")
        // The content resolver serves the JPEG for the URI that the gallery result names.
        shadowOf(activity.contentResolver).registerInputStream(picked, ByteArrayInputStream(jpeg()))
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(picked))
        // The score is set after the pick, so it is applied when saving; 0.95 must be refused, and
        // it is set back to 0 before the next photo.
        NSFWHelper.standInScore = 0.95f
        click(profile, R.id.buttonUpdateUserProfile)
        activity.toast(R.string.error_user_profile_nsfw_detected)
        NSFWHelper.standInScore = 0f

        val camera = activity.pickPhoto(profile, R.id.buttonTakePhoto)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The app supplies the output URI that the camera writes into; its authority is the app's
        // file provider.
        val output = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.lornevel.app.fileprovider", output.authority)
        // The camera app writes the photo behind the FileProvider's URI: the app's Pictures/ directory.
        File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).writeBytes(jpeg())
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null)
        // Zero faces makes the save fail with the face error; one face on the next save lets it
        // through.
        System.setProperty("firebase.vision.faces", "0")
        click(profile, R.id.buttonUpdateUserProfile)
        activity.toast(R.string.error_user_profile_face_not_detected)

        System.setProperty("firebase.vision.faces", "1")
        click(profile, R.id.buttonUpdateUserProfile)
        waitUntil("permissions check") { activity.screen() == R.id.fragmentPermissionsCheck }
        // Reads back what the save stored: the name, the gender as FEMALE and an avatar object.
        val saved = me.call("GET", "api/v1/user/me")
        assertEquals("Ann", saved["name"].asString)
        assertEquals("FEMALE", saved["gender"].asString)
        assertTrue(saved["avatar"].isJsonObject)

        // The first check after the profile asks for location too, which can be skipped.
        val permissions = activity.shown()
        // arg_is_initial marks the first check, which offers the skip button tapped next.
        assertTrue(permissions.requireArguments().getBoolean("arg_is_initial"))
        click(permissions, R.id.buttonSkipPermission)
        waitUntil("dashboard") { activity.screen() == R.id.fragmentContainerDashboard }
    }
}
