package com.lornevel.infrastructure.feature.video.mapper

import com.lornevel.domain.feature.video.model.RoomToken
import com.lornevel.domain.feature.video.model.VideoReportData
import com.lornevel.infrastructure.feature.file.FileUtils
import com.lornevel.infrastructure.feature.video.model.ReportVideoScreenshotRequestDto
import com.lornevel.infrastructure.feature.video.model.RoomTokenResponseDto

object VideoDataMapper {
    fun mapRoomTokenDtoToDo(dto: RoomTokenResponseDto): RoomToken {
        return RoomToken(dto.token)
    }

    fun mapReportScreenshotToRequest(reportData: VideoReportData): ReportVideoScreenshotRequestDto {
        val base64BitmapData = FileUtils.convertImageFileToBase64(reportData.screenshotFile)
        // Argument order follows the DTO: file name, data URI, index, NSFW value. The URI reads
        // data:image/jpeg;base64,<encoded file>, as FileUtils encodes JPEG.
        return ReportVideoScreenshotRequestDto(
            reportData.screenshotFile.name,
            "data:image/jpeg;base64,$base64BitmapData",
            reportData.index,
            reportData.nsfwProbability.nsfwValue,
        )
    }
}
