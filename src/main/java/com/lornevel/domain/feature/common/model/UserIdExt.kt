package com.lornevel.domain.feature.common.model
