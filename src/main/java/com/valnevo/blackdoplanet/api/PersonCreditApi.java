/*
 * Declares a bodiless POST with the token header that returns CreditReportBean. Its leading slash
 * resolves the path from the host root and ignores the path of the base URL.
 */
package com.valnevo.blackdoplanet.api;

import com.valnevo.blackdoplanet.bean.CreditReportBean;

import retrofit2.Call;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PersonCreditApi {

    @POST("/person-credit/list")
    Call<CreditReportBean> getPersonCredit(@Header("token") String token);

}
