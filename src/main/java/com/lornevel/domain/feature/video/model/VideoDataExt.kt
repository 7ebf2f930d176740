package com.lornevel.domain.feature.video.model
