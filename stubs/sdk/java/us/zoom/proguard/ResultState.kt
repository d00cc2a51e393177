// Stand-in for the meeting SDK's ResultState and its LiveData helpers postLoading/postResult: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

sealed class ResultState<out T> {
    object Loading : ResultState<Nothing>()
    class Result<T>(val error: T?) : ResultState<T>()
}

fun <T> MutableLiveData<EventWrapper<ResultState<T>>>.postLoading() {
    postValue(EventWrapper(ResultState.Loading))
}

fun <T> MutableLiveData<EventWrapper<ResultState<T>>>.postResult(error: T? = null) {
    postValue(EventWrapper(ResultState.Result(error)))
}
