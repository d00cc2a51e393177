/*
 * Same message and status wrapper as ProfileDetailData, here around a
 * ProvinceMunicipalityDistrictData payload.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

data class ProvinceDistrictMunicipalityData(
    val `data`: ProvinceMunicipalityDistrictData,
    val message: String,
    val status: Boolean
)
