/*
 * Supplies a PickPhotoViewModel through the same scope-and-parameters function shape, constructing
 * it without resolving anything from the scope.
 */
package com.lornevel.app.di

import com.lornevel.presentation.feature.photo.viewmodel.PickPhotoViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PickPhotoViewModelDefinition : (Scope, DefinitionParameters) -> PickPhotoViewModel {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PickPhotoViewModel {
        return PickPhotoViewModel()
    }
}
