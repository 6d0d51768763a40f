/*
 * Declares three form-encoded POST calls to the content server and builds a Retrofit client for
 * them. Each call sends its parameters as form fields, and Gson turns the reply into the matching
 * response class. MainActivity enqueues getStickersByCategory and checks the status in its body
 * before storing anything.
 */
package com.raldera.offshore.football.jersey.pkg_utility

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.raldera.offshore.football.jersey.R
import com.raldera.offshore.football.jersey.pkg_Response.getFramesByPackageResponse
import com.raldera.offshore.football.jersey.pkg_Response.getStickersByCategoryResponse
import com.raldera.offshore.football.jersey.pkg_Response.getnewdataResponse

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiInterface {

    @FormUrlEncoded
    @POST("getFramesByPackage")
    fun getFramesByPackage(@Field("package_name") package_name: String): Call<getFramesByPackageResponse>

    @FormUrlEncoded
    @POST("getnewdata")
    fun getnewdata(@Field("package_name") package_name: String, @Field("last_sync") last_sync: String): Call<getnewdataResponse>

    @FormUrlEncoded
    @POST("getStickersByCategory")
    fun getStickersByCategory(@Field("cat_id") cat_id: String): Call<getStickersByCategoryResponse>

    /**
     * A new client is built on every create call. Callbacks are posted to the main looper, so
     * onResponse may touch views directly.
     */
    companion object {
        // The base_url string resource, unless the system property base_url names another server.
        fun create(context: Context): ApiInterface = Retrofit.Builder()
            .baseUrl(System.getProperty("base_url") ?: context.getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
            .create(ApiInterface::class.java)
    }
}
