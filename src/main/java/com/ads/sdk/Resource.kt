package com.ads.sdk

/** A value on its way from the pay server to a page: loading, there, or failed with a message. */
data class Resource<out T>(val state: ResourceState, val data: T?, val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(ResourceState.SUCCESS, data, null)

        fun <T> loading(data: T?): Resource<T> = Resource(ResourceState.LOADING, data, null)

        fun <T> error(message: String, data: T?): Resource<T> = Resource(ResourceState.ERROR, data, message)
    }
}

enum class ResourceState {
    SUCCESS, ERROR, LOADING
}
