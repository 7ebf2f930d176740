/*
 * Maps a region's two-letter country code to the drawable resource ID of its flag icon, and a
 * single `when` expression does the whole lookup. Matching is exact string equality, so a code
 * must arrive uppercase and untrimmed to find its flag. Any code without a branch, including null,
 * takes the fallback path. That path writes a warning through Timber and returns a yellow globe
 * drawable instead of a flag. The object keeps no state, so callers such as RegionMapper can call
 * it any number of times and in any order.
 */
package com.lornevel.presentation.feature.region.mapper

import com.lornevel.presentation.R

import timber.log.Timber

/**
 * Being a Kotlin object, this is a single instance with no fields that callers reach directly as
 * `CountryFlag.getCountryFlag(...)`. Its class's simple name also serves as the log tag in the
 * fallback branch, so renaming the object changes the tag shown in log output.
 */
object CountryFlag {
    /**
     * The return type is inferred as Int because each branch yields an R.drawable ID, and no
     * branch returns null, so callers always get a drawable to show. Each branch compares the
     * whole string, case-sensitively: "FR" returns the France flag, while "fr", " FR" or "FRA" all
     * miss and reach the fallback. Two codes share one drawable, since both "GB" and "UK" return
     * ic_flag_uk. A null argument matches none of the string branches, so it also ends in the
     * fallback. No code appears twice, so reordering branches does not change any result; adding a
     * country means adding a branch and its drawable.
     */
    fun getCountryFlag(country: String?) = when (country) {
        "AD" -> R.drawable.ic_flag_andorra
        "AE" -> R.drawable.ic_flag_united_arab_emirates
        "AF" -> R.drawable.ic_flag_afghanistan
        "AG" -> R.drawable.ic_flag_antigua_and_barbuda
        "AI" -> R.drawable.ic_flag_anguilla
        "AL" -> R.drawable.ic_flag_albania
        "AM" -> R.drawable.ic_flag_armenia
        "AO" -> R.drawable.ic_flag_angola
        "AR" -> R.drawable.ic_flag_argentina
        "AS" -> R.drawable.ic_flag_american_samoa
        "AT" -> R.drawable.ic_flag_austria
        "AU" -> R.drawable.ic_flag_australia
        "AW" -> R.drawable.ic_flag_aruba
        "AX" -> R.drawable.ic_flag_aland_islands
        "AZ" -> R.drawable.ic_flag_azerbaijan
        "BA" -> R.drawable.ic_flag_bosnia_and_herzegovina
        "BB" -> R.drawable.ic_flag_barbados
        "BD" -> R.drawable.ic_flag_bangladesh
        "BE" -> R.drawable.ic_flag_belgium
        "BF" -> R.drawable.ic_flag_burkina_faso
        "BG" -> R.drawable.ic_flag_bulgaria
        "BH" -> R.drawable.ic_flag_bahrain
        "BI" -> R.drawable.ic_flag_burundi
        "BJ" -> R.drawable.ic_flag_benin
        "BM" -> R.drawable.ic_flag_bermuda
        "BN" -> R.drawable.ic_flag_brunei
        "BO" -> R.drawable.ic_flag_bolivia
        "BR" -> R.drawable.ic_flag_brazil
        "BS" -> R.drawable.ic_flag_bahamas
        "BT" -> R.drawable.ic_flag_bhutan
        "BW" -> R.drawable.ic_flag_botswana
        "BY" -> R.drawable.ic_flag_belarus
        "BZ" -> R.drawable.ic_flag_belize
        "CA" -> R.drawable.ic_flag_canada
        "CD" -> R.drawable.ic_flag_democratic_republic_of_congo
        "CF" -> R.drawable.ic_flag_central_african_republic
        "CG" -> R.drawable.ic_flag_republic_of_the_congo
        "CH" -> R.drawable.ic_flag_switzerland
        "CI" -> R.drawable.ic_flag_ivory_coast
        "CK" -> R.drawable.ic_flag_cook_islands
        "CL" -> R.drawable.ic_flag_chile
        "CM" -> R.drawable.ic_flag_cameroon
        "CN" -> R.drawable.ic_flag_china
        "CO" -> R.drawable.ic_flag_colombia
        "CR" -> R.drawable.ic_flag_costa_rica
        "CU" -> R.drawable.ic_flag_cuba
        "CV" -> R.drawable.ic_flag_cape_verde
        "CW" -> R.drawable.ic_flag_curacao
        "CX" -> R.drawable.ic_flag_christmas_island
        "CY" -> R.drawable.ic_flag_cyprus
        "CZ" -> R.drawable.ic_flag_czech_republic
        "DE" -> R.drawable.ic_flag_germany
        "DJ" -> R.drawable.ic_flag_djibouti
        "DK" -> R.drawable.ic_flag_denmark
        "DM" -> R.drawable.ic_flag_dominica
        "DO" -> R.drawable.ic_flag_dominican_republic
        "DZ" -> R.drawable.ic_flag_algeria
        "EC" -> R.drawable.ic_flag_ecuador
        "EE" -> R.drawable.ic_flag_estonia
        "EG" -> R.drawable.ic_flag_egypt
        "ER" -> R.drawable.ic_flag_eritrea
        "ES" -> R.drawable.ic_flag_spain
        "ET" -> R.drawable.ic_flag_ethiopia
        "FI" -> R.drawable.ic_flag_finland
        "FJ" -> R.drawable.ic_flag_fiji
        "FK" -> R.drawable.ic_flag_falkland_islands
        "FO" -> R.drawable.ic_flag_faroe_islands
        "FR" -> R.drawable.ic_flag_france
        "GA" -> R.drawable.ic_flag_gabon
        "GB" -> R.drawable.ic_flag_uk
        "GD" -> R.drawable.ic_flag_grenada
        "GE" -> R.drawable.ic_flag_georgia
        "GH" -> R.drawable.ic_flag_ghana
        "GL" -> R.drawable.ic_flag_greenland
        "GM" -> R.drawable.ic_flag_gambia
        "GN" -> R.drawable.ic_flag_guinea
        "GQ" -> R.drawable.ic_flag_equatorial_guinea
        "GR" -> R.drawable.ic_flag_greece
        "GT" -> R.drawable.ic_flag_guatemala
        "GW" -> R.drawable.ic_flag_guinea_bissau
        "GY" -> R.drawable.ic_flag_guyana
        "HK" -> R.drawable.ic_flag_hong_kong
        "HN" -> R.drawable.ic_flag_honduras
        "HR" -> R.drawable.ic_flag_croatia
        "HT" -> R.drawable.ic_flag_haiti
        "HU" -> R.drawable.ic_flag_hungary
        "ID" -> R.drawable.ic_flag_indonesia
        "IE" -> R.drawable.ic_flag_ireland
        "IL" -> R.drawable.ic_flag_israel
        "IN" -> R.drawable.ic_flag_india
        "IO" -> R.drawable.ic_flag_british_indian_ocean_territory
        "IQ" -> R.drawable.ic_flag_iraq
        "IR" -> R.drawable.ic_flag_iran
        "IS" -> R.drawable.ic_flag_iceland
        "IT" -> R.drawable.ic_flag_italy
        "JM" -> R.drawable.ic_flag_jamaica
        "JO" -> R.drawable.ic_flag_jordan
        "JP" -> R.drawable.ic_flag_japan
        "KE" -> R.drawable.ic_flag_kenya
        "KG" -> R.drawable.ic_flag_kyrgyzstan
        "KH" -> R.drawable.ic_flag_cambodia
        "KI" -> R.drawable.ic_flag_kiribati
        "KM" -> R.drawable.ic_flag_comoros
        "KN" -> R.drawable.ic_flag_saint_kitts_and_nevis
        "KP" -> R.drawable.ic_flag_north_korea
        "KR" -> R.drawable.ic_flag_south_korea
        "KW" -> R.drawable.ic_flag_kuwait
        "KY" -> R.drawable.ic_flag_cayman_islands
        "KZ" -> R.drawable.ic_flag_kazakhstan
        "LA" -> R.drawable.ic_flag_laos
        "LB" -> R.drawable.ic_flag_lebanon
        "LC" -> R.drawable.ic_flag_st_lucia
        "LI" -> R.drawable.ic_flag_liechtenstein
        "LK" -> R.drawable.ic_flag_sri_lanka
        "LR" -> R.drawable.ic_flag_liberia
        "LS" -> R.drawable.ic_flag_lesotho
        "LT" -> R.drawable.ic_flag_lithuania
        "LU" -> R.drawable.ic_flag_luxembourg
        "LV" -> R.drawable.ic_flag_latvia
        "LY" -> R.drawable.ic_flag_libya
        "MA" -> R.drawable.ic_flag_morocco
        "MC" -> R.drawable.ic_flag_monaco
        "MD" -> R.drawable.ic_flag_moldova
        "ME" -> R.drawable.ic_flag_montenegro
        "MG" -> R.drawable.ic_flag_madagascar
        "ML" -> R.drawable.ic_flag_mali
        "MM" -> R.drawable.ic_flag_myanmar
        "MN" -> R.drawable.ic_flag_mongolia
        "MO" -> R.drawable.ic_flag_macao
        "MP" -> R.drawable.ic_flag_northern_marianas_islands
        "MQ" -> R.drawable.ic_flag_martinique
        "MR" -> R.drawable.ic_flag_mauritania
        "MS" -> R.drawable.ic_flag_montserrat
        "MT" -> R.drawable.ic_flag_malta
        "MU" -> R.drawable.ic_flag_mauritius
        "MV" -> R.drawable.ic_flag_maldives
        "MW" -> R.drawable.ic_flag_malawi
        "MX" -> R.drawable.ic_flag_mexico
        "MY" -> R.drawable.ic_flag_malaysia
        "MZ" -> R.drawable.ic_flag_mozambique
        "NA" -> R.drawable.ic_flag_namibia
        "NE" -> R.drawable.ic_flag_niger
        "NF" -> R.drawable.ic_flag_norfolk_island
        "NG" -> R.drawable.ic_flag_nigeria
        "NI" -> R.drawable.ic_flag_nicaragua
        "NL" -> R.drawable.ic_flag_netherlands
        "NO" -> R.drawable.ic_flag_norway
        "NP" -> R.drawable.ic_flag_nepal
        "NR" -> R.drawable.ic_flag_nauru
        "NU" -> R.drawable.ic_flag_niue
        "NZ" -> R.drawable.ic_flag_new_zealand
        "OM" -> R.drawable.ic_flag_oman
        "PA" -> R.drawable.ic_flag_panama
        "PE" -> R.drawable.ic_flag_peru
        "PF" -> R.drawable.ic_flag_french_polynesia
        "PG" -> R.drawable.ic_flag_papua_new_guinea
        "PH" -> R.drawable.ic_flag_philippines
        "PK" -> R.drawable.ic_flag_pakistan
        "PL" -> R.drawable.ic_flag_republic_of_poland
        "PN" -> R.drawable.ic_flag_pitcairn_islands
        "PT" -> R.drawable.ic_flag_portugal
        "PW" -> R.drawable.ic_flag_palau
        "PY" -> R.drawable.ic_flag_paraguay
        "QA" -> R.drawable.ic_flag_qatar
        "RO" -> R.drawable.ic_flag_romania
        "RS" -> R.drawable.ic_flag_serbia
        "RU" -> R.drawable.ic_flag_russia
        "RW" -> R.drawable.ic_flag_rwanda
        "SA" -> R.drawable.ic_flag_saudi_arabia
        "SB" -> R.drawable.ic_flag_solomon_islands
        "SC" -> R.drawable.ic_flag_seychelles
        "SD" -> R.drawable.ic_flag_sudan
        "SE" -> R.drawable.ic_flag_sweden
        "SG" -> R.drawable.ic_flag_singapore
        "SI" -> R.drawable.ic_flag_slovenia
        "SK" -> R.drawable.ic_flag_slovakia
        "SL" -> R.drawable.ic_flag_sierra_leone
        "SM" -> R.drawable.ic_flag_san_marino
        "SN" -> R.drawable.ic_flag_senegal
        "SO" -> R.drawable.ic_flag_somalia
        "SR" -> R.drawable.ic_flag_suriname
        "SS" -> R.drawable.ic_flag_south_sudan
        "ST" -> R.drawable.ic_flag_sao_tome_and_principe
        "SV" -> R.drawable.ic_flag_salvador
        "SY" -> R.drawable.ic_flag_syria
        "SZ" -> R.drawable.ic_flag_swaziland
        "TC" -> R.drawable.ic_flag_turks_and_caicos
        "TD" -> R.drawable.ic_flag_chad
        "TG" -> R.drawable.ic_flag_togo
        "TH" -> R.drawable.ic_flag_thailand
        "TJ" -> R.drawable.ic_flag_tajikistan
        "TK" -> R.drawable.ic_flag_tokelau
        "TL" -> R.drawable.ic_flag_east_timor
        "TM" -> R.drawable.ic_flag_turkmenistan
        "TN" -> R.drawable.ic_flag_tunisia
        "TO" -> R.drawable.ic_flag_tonga
        "TR" -> R.drawable.ic_flag_turkey
        "TT" -> R.drawable.ic_flag_trinidad_and_tobago
        "TV" -> R.drawable.ic_flag_tuvalu
        "TW" -> R.drawable.ic_flag_taiwan
        "TZ" -> R.drawable.ic_flag_tanzania
        "UA" -> R.drawable.ic_flag_ukraine
        "UG" -> R.drawable.ic_flag_uganda
        "UK" -> R.drawable.ic_flag_uk
        "US" -> R.drawable.ic_flag_usa
        "UY" -> R.drawable.ic_flag_uruguay
        "UZ" -> R.drawable.ic_flag_uzbekistn
        "VA" -> R.drawable.ic_flag_vatican_city
        "VC" -> R.drawable.ic_flag_st_vincent_and_the_grenadines
        "VE" -> R.drawable.ic_flag_venezuela
        "VG" -> R.drawable.ic_flag_british_virgin_islands
        "VN" -> R.drawable.ic_flag_vietnam
        "VU" -> R.drawable.ic_flag_vanuatu
        "WS" -> R.drawable.ic_flag_samoa
        "YE" -> R.drawable.ic_flag_yemen
        "ZA" -> R.drawable.ic_flag_south_africa
        "ZW" -> R.drawable.ic_flag_zimbabwe
        else -> {
            // This is the fallback for every code without a branch. Timber.tag sets the tag only
            // for the next logging call, so it must come directly before Timber.w; any other log
            // call placed between them would take the tag instead. Inside the object, javaClass is
            // the CountryFlag class, so the tag reads "CountryFlag".
            Timber.tag(javaClass.simpleName)
            // The message embeds the input exactly as given. A null country therefore logs as
            // "FLAG NOT FOUND [null]" and an empty string as "FLAG NOT FOUND []", which keeps
            // those two cases apart in the logs. This is only a warning and nothing is thrown, so
            // an unknown code does not interrupt the caller.
            Timber.w("FLAG NOT FOUND [$country]")
            // As the last expression of the else block, the yellow globe becomes the block's value
            // and so the function's result. It differs from the plain ic_globe that RegionMapper
            // uses when the whole region is null, so a yellow globe means a region was present but
            // its country code matched no branch.
            R.drawable.ic_globe_yellow
        }
    }
}
