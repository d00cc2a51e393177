// Stand-in for the meeting SDK's DataResource: only what the SDK sources here use, plain defaults.
package us.zoom.proguard

sealed class DataResource<out T> {
    object Loading : DataResource<Nothing>()
    class Success<T>(val data: T) : DataResource<T>()
}
