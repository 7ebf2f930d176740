/*
 * Registers with Koin the region-list chain: a single data source over a Retrofit service, with
 * the repository and use case built anew on each injection.
 */
package com.lornevel.app.di

import com.lornevel.data.feature.region.repository.RegionRepositoryImpl
import com.lornevel.data.feature.region.source.RegionDataSource
import com.lornevel.domain.feature.region.repository.RegionRepository
import com.lornevel.domain.feature.region.usecase.GetRegionListUseCase
import com.lornevel.infrastructure.feature.region.service.RegionServiceApi
import com.lornevel.infrastructure.feature.region.source.RegionDataSourceImpl
import org.koin.dsl.module
import retrofit2.Retrofit

val regionModule = module {
    single<RegionDataSource> {
        RegionDataSourceImpl(get<Retrofit>().create(RegionServiceApi::class.java))
    }
    // As a factory, each injection gets its own repository, while all of them share the one data
    // source above.
    factory<RegionRepository> {
        RegionRepositoryImpl(get<RegionDataSource>())
    }
    factory {
        GetRegionListUseCase(get<RegionRepository>())
    }
}
