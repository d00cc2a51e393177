/*
 * Holds two lookup lists in one immutable value: municipalities grouped by district and districts
 * grouped by province.
 */
package com.quamevan.organisatiom.activity.teacherapp.profile_page.data.model

data class ProvinceMunicipalityDistrictData(
    val districtWiseMunicipality: List<DistrictWiseMunicipality>,
    val provinceWiseDistrict: List<ProvinceWiseDistrict>
)
