/*
 * Bottom sheet that offers the two photo sources and passes the user's pick to a view model shared
 * with the parent fragment. Each button records the pick and then closes the sheet. Callers open
 * it through show, which puts it in the parent's child fragment manager so that
 * requireParentFragment can find that parent.
 */
package com.lornevel.presentation.feature.photo.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lornevel.presentation.databinding.LayoutPickPhotoSourceBinding
import com.lornevel.presentation.feature.photo.viewmodel.PickPhotoViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PickPhotoSourceBottomSheet : BottomSheetDialogFragment() {
    private lateinit var binding: LayoutPickPhotoSourceBinding
    /**
     * This is lazy so the parent is resolved only when a button is first used. Taking the view
     * model from the parent's store gives this sheet the instance the parent holds.
     */
    private val viewModel: PickPhotoViewModel by lazy {
        requireParentFragment().getViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LayoutPickPhotoSourceBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonChoosePhoto.setOnClickListener {
            // The pick is posted before dismiss, and the parent's view model outlives this sheet,
            // so the event is not lost.
            viewModel.choosePhoto()
            dismiss()
        }
        binding.buttonTakePhoto.setOnClickListener {
            viewModel.takePhoto()
            dismiss()
        }
    }

    companion object {
        /**
         * Here this refers to the companion object, so the tag is that companion's class string.
         */
        private val TAG = this::class.java.toString()
        fun show(fragment: Fragment) {
            PickPhotoSourceBottomSheet().show(fragment.childFragmentManager, TAG)
        }
    }

}
