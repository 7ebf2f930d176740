/*
 * Converts between the user feature's Gson network DTOs and domain models, as a stateless object
 * with no shared state. Inbound, mapUserDetailDtoToDo builds a UserDetail and hands the nested
 * avatar, location and preference to helpers. Outbound functions turn location data, profile edits
 * and a new photo into request DTOs. Gender moves as an enum constant name in both directions, so
 * mapUserProfileUpdateToDto and parseUserGender undo each other.
 */
package com.lornevel.infrastructure.feature.user.mapper

import com.lornevel.domain.feature.ai.model.FaceProbability
import com.lornevel.domain.feature.ai.model.NsfwProbability
import com.lornevel.domain.feature.file.model.FileUUID
import com.lornevel.domain.feature.file.model.ImageFile
import com.lornevel.domain.feature.location.model.LocationData
import com.lornevel.domain.feature.user.model.ProfilePhotoUpdate
import com.lornevel.domain.feature.user.model.UserDetail
import com.lornevel.domain.feature.user.model.UserGender
import com.lornevel.domain.feature.user.model.UserLocation
import com.lornevel.domain.feature.user.model.UserPreference
import com.lornevel.domain.feature.user.model.UserProfileUpdate
import com.lornevel.domain.feature.user.model.UserReceivedLikes
import com.lornevel.infrastructure.feature.file.FileUtils
import com.lornevel.infrastructure.feature.region.mapper.RegionMapper
import com.lornevel.infrastructure.feature.user.model.UserLocationRequestDto
import com.lornevel.infrastructure.feature.user.model.userdetail.AvatarUpdateDto
import com.lornevel.infrastructure.feature.user.model.userdetail.LocationDto
import com.lornevel.infrastructure.feature.user.model.userdetail.PreferenceDto
import com.lornevel.infrastructure.feature.user.model.userdetail.UserDetailDto
import com.lornevel.infrastructure.feature.user.model.userdetail.UserProfileUpdateDto
import com.lornevel.infrastructure.feature.user.model.userdetail.UserReceivedLikesDto

object UserDataMapper {

    /**
     * isPremium depends only on whether premium is present, not on its content. A missing avatar
     * gives a null profilePhoto; otherwise its uuid is wrapped once for the file and again to
     * build the URL through FileUtils.
     */
    fun mapUserDetailDtoToDo(dto: UserDetailDto) = UserDetail(
        id = dto.id,
        uid = dto.uid,
        name = dto.name,
        email = dto.email,
        birth = dto.birth,
        gems = dto.gems,
        dms = dto.dms,
        superLikes = dto.superlikes,
        isPremium = dto.premium != null,
        gender = parseUserGender(dto.gender),
        profilePhoto = dto.avatar?.let { ImageFile(
            fileUuid = FileUUID(it.uuid),
            name = it.name,
            fileUrl = FileUtils.generateUrl(FileUUID(it.uuid)),
        ) },
        location = mapLocationToDo(dto.location),
        preference = mapPreferenceDtoToDo(dto.preference),
    )

    /**
     * A null region stays null, but the preference object itself must be present.
     */
    private fun mapPreferenceDtoToDo(preference: PreferenceDto) = UserPreference(
        region = preference.region?.let { RegionMapper.mapRegionDtoToDo(it) },
        gender = parseUserGender(preference.gender),
    )

    /**
     * A missing location maps to null.
     */
    private fun mapLocationToDo(location: LocationDto?) = location?.let {
        UserLocation(
            id = it.id,
            name = it.name
        )
    }

    /**
     * Copies the country and coordinates unchanged.
     */
    fun mapLocationDataToDto(locationData: LocationData) = UserLocationRequestDto(
        country = locationData.country,
        latitude = locationData.latitude,
        longitude = locationData.longitude
    )

    /**
     * Sends gender as the enum constant's name, the form parseUserGender reads back.
     */
    fun mapUserProfileUpdateToDto(userProfileUpdate: UserProfileUpdate) = UserProfileUpdateDto(
        name = userProfileUpdate.name,
        birth = userProfileUpdate.birth,
        gender = userProfileUpdate.gender.name
    )

    /**
     * Null gives null, but valueOf is case-sensitive and throws IllegalArgumentException for any
     * string that is not exactly a UserGender constant name, so an unexpected server value fails
     * the whole user mapping.
     */
    fun parseUserGender(gender: String?) = gender?.let { UserGender.valueOf(it) }

    fun mapUserPhotoUpdate(
        data: ProfilePhotoUpdate,
        probability: NsfwProbability,
        faceProbability: FaceProbability,
    ) : AvatarUpdateDto {
        val photo = FileUtils.convertImageFileToBase64(data.photoFile)
        // The photo is sent as a JPEG data URL, and the name is always "avatar".
        return AvatarUpdateDto(
            name = "avatar",
            data = "data:image/jpeg;base64,$photo",
            nsfwProbability = probability.nsfwValue.toDouble(),
            faceProbability = faceProbability.probability.toDouble(),
        )
    }

    /**
     * Copies both like counters without change.
     */
    fun mapUserReceivedLikesDtoToDo(dto: UserReceivedLikesDto) = UserReceivedLikes(
        receivedLikes = dto.receivedLikes,
        receivedSuperLikes = dto.receivedSuperLikes
    )
}
