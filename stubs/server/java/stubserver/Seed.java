// Part of the stand-in for the app's API server (stubs/server, started by StubServer): its seed data, from seed.json.
package stubserver;

import java.util.List;
import java.util.Map;

/** The seed catalogue, read from seed.json by Gson (keys are the field names). */
class Seed {
    Map<String, String> config;
    Map<String, String> version;
    Map<String, String> ad_search;
    List<Map<String, String>> app_ad;
    List<Brand> brands;
    Map<String, Car> cars;
    List<Map<String, String>> report_items;
    Map<String, List<Map<String, String>>> authen_rights;
    Map<String, String> authen_types;
    List<String> approved_phones;
    List<Province> provinces;
    List<Map<String, Object>> areas;
    List<Map<String, String>> insurance_companies;
    Map<String, Insurance> insurance;
    List<Map<String, String>> new_user_coupons;
    /** Coupons of seeded users: USER_ID, TITLE, MONEY, MIN, DES, DATE (expiry), USED "1". */
    List<Map<String, String>> coupons;
    List<Map<String, String>> users;
    List<Map<String, String>> orders;

    static class Brand {
        String BRAND_ID, BRAND_NAME, BRAND_PRICE, LETTER, OPEN, CLOSE, PAUSE;
    }

    static class Car {
        String OUTCOME, REFUND, REPORT_TYPE, CAR_ENGINE_NUMBER, CAR_SALES_NAME, EFFLUENT_STANDARD, WARRANTY_TEXT,
                RECALL_INFO, RESULT_DESCRIPT, CARD_IMAGE;
        List<String> RESULT_IMAGES;
        List<Map<String, String>> NEW_STYLE;
        Map<String, String> STYLE;
        List<Rec> RECORDS;
    }

    static class Rec {
        String date, kilometers, type, content, status, field;
        List<String> images;
    }

    static class Province {
        String PROVINCE, LETTER;
        List<Map<String, String>> CITIES;
    }

    static class Insurance {
        String CAR_NO, COMPANY_ID, VALID_DATE;
        List<Map<String, String>> BILL_INFO, COMPENSATE_INFO, CLAIMS;
    }
}
