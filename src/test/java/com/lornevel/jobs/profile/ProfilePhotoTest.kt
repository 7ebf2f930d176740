/*
 * Changes the profile photo from the dashboard's profile screen and checks the refusals.
 * pickSource opens the source sheet and returns the intent the app started for a result.
 * pickFromGallery answers that intent with a content URI that serves an 8 by 8 JPEG. avatar reads
 * the uuid of the user's avatar on the backend, and uploaded tells whether the upload container is
 * hidden. The After method sets back the NSFW score and the face-count property that the photo
 * checks read.
 */
package com.lornevel.jobs.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.lornevel.infrastructure.feature.ai.nsfw.NSFWHelper
import com.lornevel.presentation.R
import com.lornevel.presentation.feature.photo.view.PickPhotoSourceBottomSheet
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ProfilePhotoTest : ProfileJobTest() {

    private val photo = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

    @After
    fun resetChecks() {
        NSFWHelper.standInScore = 0f
        System.clearProperty("firebase.vision.faces")
    }

    /**
     * Null when the user has no avatar or it is not a JSON object, so a missing photo is told from
     * one that is set.
     */
    private fun avatar() = me.call("GET", "api/v1/user/me")["avatar"]?.takeIf { it.isJsonObject }?.asJsonObject?.get("uuid")?.asString

    /** Taps the photo, picks the source in the sheet and returns what the app then started for a result. */
    private fun pickSource(button: Int): Intent {
        view(R.id.imageButtonProfilePhoto).performClick()
        idle()
        find<PickPhotoSourceBottomSheet>()!!.requireView().findViewById<android.view.View>(button).performClick()
        idle()
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    /** Picks [photo] from the gallery, as a gallery app hands it back. */
    private fun pickFromGallery(): Intent {
        val request = pickSource(R.id.buttonChoosePhoto)
        assertEquals(Intent.ACTION_GET_CONTENT, request.action)
        // nanoTime gives each pick its own URI and so its own registered stream.
        val uri = Uri.parse("content://gallery/photo/${System.nanoTime()}")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(photo))
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        return request
    }

    /**
     * The container is hidden before an upload starts as well, so the waits pair this with an
     * avatar check.
     */
    private fun uploaded(): Boolean = !view(R.id.containerUpdatingImage).isShown

    @Test
    fun `a photo from the gallery or the camera becomes the profile photo`() {
        startApp()
        openProfile()
        assertNull(avatar())
        assertTrue(view(R.id.buttonBecomeVip).isShown)

        pickFromGallery()
        // Waits on both the backend's avatar and the screen's upload state.
        waitUntil("the gallery photo uploaded") { avatar() != null && uploaded() }
        val fromGallery = avatar()
        waitUntil("the photo shown") { view(R.id.imageViewProfilePhoto).isShown }

        val capture = pickSource(R.id.buttonTakePhoto)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera app writes the photo through the app's FileProvider into this file.
        File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).writeBytes(photo)
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null)
        // A new uuid shows that the camera photo replaced the gallery one.
        waitUntil("the camera photo uploaded") { avatar() != fromGallery && uploaded() }
        assertNotNull(avatar())
    }

    @Test
    fun `a photo judged NSFW or without a face is refused with its message`() {
        startApp()
        val profile = openProfile()

        NSFWHelper.standInScore = 0.95f
        pickFromGallery()
        waitUntil("the NSFW message") { ShadowToast.getTextOfLatestToast() == profile.getString(R.string.error_user_profile_nsfw_detected) }
        // A refused photo never shows the upload container.
        assertFalse(view(R.id.containerUpdatingImage).isShown)

        NSFWHelper.standInScore = 0f
        System.setProperty("firebase.vision.faces", "0")
        pickFromGallery()
        waitUntil("the face message") { ShadowToast.getTextOfLatestToast() == profile.getString(R.string.error_user_profile_face_not_detected) }
        assertFalse(view(R.id.containerUpdatingImage).isShown)
        // Neither refused photo reached the backend.
        assertNull(avatar())
    }
}
