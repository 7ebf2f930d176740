/*
 * Creates a Retrofit implementation of the reified interface type T.
 */
package com.lornevel.app.di

import retrofit2.Retrofit

inline fun <reified T> provideApiService(retrofit: Retrofit) = retrofit.create(T::class.java)
