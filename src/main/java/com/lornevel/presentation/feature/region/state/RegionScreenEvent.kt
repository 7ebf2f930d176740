/*
 * Events the region view model sends to the screen: the loaded list, the active region, and the
 * result of changing it.
 */
package com.lornevel.presentation.feature.region.state

import com.lornevel.presentation.codebase.viewmodel.model.BaseScreenEvent
import com.lornevel.presentation.feature.region.model.RegionListItem
import com.lornevel.presentation.feature.region.model.RegionVo

internal sealed class RegionScreenEvent : BaseScreenEvent() {

    data class RegionListLoaded(val regionList: List<RegionListItem>) : RegionScreenEvent()

    data class ActiveRegionUpdate(val activeRegion: RegionVo) : RegionScreenEvent()

    object SetActiveRegionSuccess : RegionScreenEvent()

    /**
     * The dialog marks this region as active again after showing the error.
     */
    data class SetActiveRegionFailed(val region: RegionVo) : RegionScreenEvent()
}
