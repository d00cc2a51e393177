/*
 * Loads the offer list once, when the view model is created, and exposes it as a read-only state
 * flow. The flow goes from loading to either success with the list or an error message.
 */
package com.quamevan.organisatiom.activity.teacherapp.fragments.offer.view

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quamevan.organisatiom.activity.teacherapp.common.Resource
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.data.OfferRepository
import com.quamevan.organisatiom.activity.teacherapp.fragments.offer.model.OfferData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class OfferViewModel @Inject constructor(val repository: OfferRepository) : ViewModel() {
    /**
     * It starts in Loading, so collectors see a pending state until the repository call returns.
     */
    private val _offerList =  MutableStateFlow<Resource<List<OfferData>>>(Resource.Loading())
    val offerList:StateFlow<Resource<List<OfferData>>> = _offerList

    init {
        viewModelScope.launch {
            try {
                // The call runs in viewModelScope, so it is cancelled when the view model is
                // cleared. It runs only once per instance.
                _offerList.value = Resource.Success(repository.getOffer())
            }catch (e:Exception){
                // Fixed text is used when the exception carries no localized message.
                _offerList.value = Resource.Error(e.localizedMessage ?: "Something went wrong")
            }

        }
    }
}
