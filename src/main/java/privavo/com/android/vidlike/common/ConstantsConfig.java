/*
 * Holds process-wide static values: string keys and a limit, the two URL scheme prefixes, width
 * and height integers, and four JSON payloads. Nothing here computes anything, and other code
 * reads these fields directly by class name. The final String fields are compile-time constants,
 * so their values are copied into any class that reads them. The non-final static fields are
 * shared mutable state that any code in the process can reassign. Each JSON payload has the same
 * shape: a code and desc status pair, a msg object with title, clarity, duration, a pUrls array
 * and a thumbnails array, and a numeric msg_id.
 */
package privavo.com.android.vidlike.common;

public class ConstantsConfig {
    /**
     * Not final, so code may reassign this key at runtime, and a reader before the change and one
     * after it would see two different keys.
     */
    public static String BOOK_SEARCH_HISTORY = "book_search_history";
    /**
     * Does not start with HTTP or HTTPS, so a prefix test against those constants rejects this
     * page string.
     */
    public static final String Default_Page = "about:home";
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    /**
     * Mutable limit, 30 unless some code reassigns it; every reader in the process shares the same
     * value.
     */
    public static int MTAG_MAX_LENGHT = 30;
    /**
     * Escaped newlines and quotes make this a multi-line JSON document once the literal is built.
     * Its single pUrls entry carries dur=1379.102 while duration holds 1379, so here the integer
     * field is the fractional value cut off. msg_id is 1601445453164, above the int maximum of
     * 2147483647, so a parser must read it as a long.
     */
    public static final String PLAYURL_TEST = "{\n    \"code\": 200,\n    \"desc\": \"success\",\n    \"msg\": {\n        \"title\": \"Top 75 MOST Clutch Plays | 2019-20 Season\",\n        \"clarity\": \"360\",\n        \"duration\": 1379,\n        \"pUrls\": [\n            \"https://r5---sn-q0c7rn76.googlevideo.com/videoplayback?expire=1601467049&ei=SR50X8HwBNeT1wb_o6Ng&ip=203.0.113.7&id=o-AJHIw6-CBKv_sseMy2S6PMQESiITDNXJB2_0Jh7olQss&itag=18&source=youtube&requiressl=yes&mh=Ji&mm=31%2C26&mn=sn-q0c7rn76%2Csn-4g5e6ney&ms=au%2Conr&mv=u&mvi=5&pl=24&gcr=ie&vprv=1&mime=video%2Fmp4&gir=yes&clen=127334139&ratebypass=yes&dur=1379.102&lmt=1594499128340044&mt=1601445135&fvip=5&fexp=23915654&beids=9466586&c=WEB&txp=5531422&sparams=expire%2Cei%2Cip%2Cid%2Citag%2Csource%2Crequiressl%2Cgcr%2Cvprv%2Cmime%2Cgir%2Cclen%2Cratebypass%2Cdur%2Clmt&sig=AOq0QJ8wRgIhAOiu7YeBNzjU34DZr-gqyGF84nPX44SIqD90gwrmw9IIAiEAtwBkemrSJIcQFUIJvpFoVHOAbRIvGvrvOeGeXD7SJNM%3D&lsparams=mh%2Cmm%2Cmn%2Cms%2Cmv%2Cmvi%2Cpl&lsig=AG3C_xAwRAIgKfKCIaIPHEsTvqkUE-4Qx_gTdPfhhkvbwcYQka5U4ugCIBUu_6QMprRfjnBTd7JziOOn4oJ6iwVpNojT6PnHmK1M\"\n        ],\n        \"thumbnails\": [\n            {\n                \"url\": \"https://i.ytimg.com/vi/Dvl7vdehAqI/hqdefault.jpg?sqp=-oaymwEYCKgBEF5IVfKriqkDCwgBFQAAiEIYAXAB&rs=AOn4CLCXn5lfXxpWMAfgfMjDsyY--J0zNw\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/Dvl7vdehAqI/hqdefault.jpg?sqp=-oaymwEYCMQBEG5IVfKriqkDCwgBFQAAiEIYAXAB&rs=AOn4CLAVM2JGJmozmE2q0YTfKSnYV_SXUg\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/Dvl7vdehAqI/hqdefault.jpg?sqp=-oaymwEZCPYBEIoBSFXyq4qpAwsIARUAAIhCGAFwAQ==&rs=AOn4CLBEg8Gqfl930BT_9n8RKiHRhH7rmw\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/Dvl7vdehAqI/hqdefault.jpg?sqp=-oaymwEZCNACELwBSFXyq4qpAwsIARUAAIhCGAFwAQ==&rs=AOn4CLC6GSz7w6R96mAgfRDRR7JCe0mi1g\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/Dvl7vdehAqI/maxresdefault.jpg\"\n            }\n        ]\n    },\n    \"msg_id\": 1601445453164\n}";
    /**
     * Same shape as above with duration 198 against dur=198.089. Unlike the other three payloads,
     * its fifth thumbnail points to a .webp file under a different path, so code reading
     * thumbnails cannot assume every entry is a .jpg.
     */
    public static final String PlayUrl1 = "{\n    \"code\": 200,\n    \"desc\": \"success\",\n    \"msg\": {\n        \"title\": \"Top 10 Dunks of The Decade\",\n        \"clarity\": \"360\",\n        \"duration\": 198,\n        \"pUrls\": [\n            \"https://r3---sn-q0c7rn76.googlevideo.com/videoplayback?expire=1601458922&ei=iv5zX8CmHqatxN8P4IO-6Aw&ip=203.0.113.7&id=o-AJGXVk_eZu1yFJ67AUyXVukJxAANgEWkNLffHCmjS-ZR&itag=18&source=youtube&requiressl=yes&mh=V9&mm=31%2C26&mn=sn-q0c7rn76%2Csn-4g5ednsz&ms=au%2Conr&mv=u&mvi=3&pl=24&gcr=ie&vprv=1&mime=video%2Fmp4&gir=yes&clen=18003135&ratebypass=yes&dur=198.089&lmt=1580616827758099&mt=1601436598&fvip=3&fexp=23915654&c=WEB&txp=5531432&sparams=expire%2Cei%2Cip%2Cid%2Citag%2Csource%2Crequiressl%2Cgcr%2Cvprv%2Cmime%2Cgir%2Cclen%2Cratebypass%2Cdur%2Clmt&sig=AOq0QJ8wRQIgMvG6TCSqD4XnvMSKxPFdaLbDhApNWJb0pRM7Moqn7SECIQD3R1OoIlnt0uTQ_IbfwoIX8CMWSnuZ7g-dl1xVRdNmKA%3D%3D&lsparams=mh%2Cmm%2Cmn%2Cms%2Cmv%2Cmvi%2Cpl&lsig=AG3C_xAwRAIgdZ7e8YfiZNPtkflVCDPVbC31r-YeEETjQ9HMmJZ-wrgCIFPbknux18UzI1F0Mm0jOVJLYKHo9_6acCtnjB8RlnLM\"\n        ],\n        \"thumbnails\": [\n            {\n                \"url\": \"https://i.ytimg.com/vi/ue1NT3QhuVU/hqdefault.jpg?sqp=-oaymwEYCKgBEF5IVfKriqkDCwgBFQAAiEIYAXAB&rs=AOn4CLCUOJsNSQGHndn_8ozNV6Uu05d9Vg\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/ue1NT3QhuVU/hqdefault.jpg?sqp=-oaymwEYCMQBEG5IVfKriqkDCwgBFQAAiEIYAXAB&rs=AOn4CLCO5H0KEUDK6gXlYXAn5FQ0XVfB3g\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/ue1NT3QhuVU/hqdefault.jpg?sqp=-oaymwEZCPYBEIoBSFXyq4qpAwsIARUAAIhCGAFwAQ==&rs=AOn4CLBsGR_eIt3Tzad2cji1T8_1a7N95w\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/ue1NT3QhuVU/hqdefault.jpg?sqp=-oaymwEZCNACELwBSFXyq4qpAwsIARUAAIhCGAFwAQ==&rs=AOn4CLBsxVwg3FfmN-ZEVRu7xyHcX4fJXA\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi_webp/ue1NT3QhuVU/maxresdefault.webp\"\n            }\n        ]\n    },\n    \"msg_id\": 1601437610464\n}";
    /**
     * Like the other payloads, thumbnails lists four hqdefault entries followed by a maxresdefault
     * entry last; duration 562 sits against dur=562.433 in the video URL.
     */
    public static final String PlayUrl2 = "{\n    \"code\": 200,\n    \"desc\": \"success\",\n    \"msg\": {\n        \"title\": \"LUCKIEST PEOPLE CAUGHT ON CAMERA!\",\n        \"clarity\": \"360\",\n        \"duration\": 562,\n        \"pUrls\": [\n            \"https://r5---sn-q0cedn7s.googlevideo.com/videoplayback?expire=1601467088&ei=cB50X_aVKuOCmQaaobKwBQ&ip=203.0.113.7&id=o-AKj3Xlfxsby_UZ3jbUmtZNzSx8F34Pz05RG9yPxorFqG&itag=18&source=youtube&requiressl=yes&mh=lF&mm=31%2C26&mn=sn-q0cedn7s%2Csn-4g5edns6&ms=au%2Conr&mv=u&mvi=5&pl=24&vprv=1&mime=video%2Fmp4&gir=yes&clen=40209968&ratebypass=yes&dur=562.433&lmt=1600550300372080&mt=1601445135&fvip=5&fexp=23915654&c=WEB&txp=5531422&sparams=expire%2Cei%2Cip%2Cid%2Citag%2Csource%2Crequiressl%2Cvprv%2Cmime%2Cgir%2Cclen%2Cratebypass%2Cdur%2Clmt&sig=AOq0QJ8wRQIhAOJnUS2vyJDCLGHh4OdyFH9LfflYf-EMryemigSJ9ESmAiBZ6Malup0G9KHEQmOZVF3CY3eYQreuR1YSygy2oCDl2Q%3D%3D&lsparams=mh%2Cmm%2Cmn%2Cms%2Cmv%2Cmvi%2Cpl&lsig=AG3C_xAwRgIhAIrFewO6K-21bra3wfq_u0Bqd0q_2C3EQgvGSKwyI2v7AiEA_udcEuRQ56lAtaKvXNhffTelosUbGdIADFn98pRhGp4%3D\"\n        ],\n        \"thumbnails\": [\n            {\n                \"url\": \"https://i.ytimg.com/vi/Kn3uZ6-jSWI/hqdefault.jpg?sqp=-oaymwEYCKgBEF5IVfKriqkDCwgBFQAAiEIYAXAB&rs=AOn4CLC623ftRkerjg4G3zuz5lUoVRN7NA\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/Kn3uZ6-jSWI/hqdefault.jpg?sqp=-oaymwEYCMQBEG5IVfKriqkDCwgBFQAAiEIYAXAB&rs=AOn4CLAN4-Q21GzsE3_O-vO3x7MCOZvDdA\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/Kn3uZ6-jSWI/hqdefault.jpg?sqp=-oaymwEZCPYBEIoBSFXyq4qpAwsIARUAAIhCGAFwAQ==&rs=AOn4CLBlw3u6AoKiAUlxqW1Nj1kOslL1OA\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/Kn3uZ6-jSWI/hqdefault.jpg?sqp=-oaymwEZCNACELwBSFXyq4qpAwsIARUAAIhCGAFwAQ==&rs=AOn4CLBFoHlJz2N3YSIiFq7yQGhUQKW1Qg\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/Kn3uZ6-jSWI/maxresdefault.jpg\"\n            }\n        ]\n    },\n    \"msg_id\": 1601445492576\n}";
    /**
     * Here duration is 663 while dur is 662.720, so the integer is rounded up rather than cut off
     * as in PLAYURL_TEST; code comparing the two values must allow a difference of under one in
     * either direction.
     */
    public static final String PlayUrl3 = "{\n    \"code\": 200,\n    \"desc\": \"success\",\n    \"msg\": {\n        \"title\": \"When Free Kicks Steal The Show\",\n        \"clarity\": \"360\",\n        \"duration\": 663,\n        \"pUrls\": [\n            \"https://r4---sn-q0cedn7s.googlevideo.com/videoplayback?expire=1601467132&ei=nB50X6TxFoiixN8Pw725uAs&ip=203.0.113.7&id=o-AP94JCINgbxYt-LrXCft3RJuCIqAVyQ6TOjcwYeyGy9b&itag=18&source=youtube&requiressl=yes&mh=h7&mm=31%2C26&mn=sn-q0cedn7s%2Csn-4g5ednls&ms=au%2Conr&mv=u&mvi=4&pl=24&gcr=ie&vprv=1&mime=video%2Fmp4&gir=yes&clen=60233964&ratebypass=yes&dur=662.720&lmt=1593855812615679&mt=1601445135&fvip=4&fexp=23915654&c=WEB&txp=5531422&sparams=expire%2Cei%2Cip%2Cid%2Citag%2Csource%2Crequiressl%2Cgcr%2Cvprv%2Cmime%2Cgir%2Cclen%2Cratebypass%2Cdur%2Clmt&sig=AOq0QJ8wRAIgLIzxG_zu8Pg-dO72GHfXRHsudY3eEpeXzb-x9ga4am0CIG1X1_HlsYYwdhCbJ1wmm2dMH_-ml2oCZflffg7MVAC6&lsparams=mh%2Cmm%2Cmn%2Cms%2Cmv%2Cmvi%2Cpl&lsig=AG3C_xAwRQIhANoGQiUwzO_-l1uOmUqbqkWs7VlrigmVN7GJqb5vCRAvAiBVTGz1u6tiTsa_eGOvxnarzThDadAOUeepxutUXayN3Q%3D%3D\"\n        ],\n        \"thumbnails\": [\n            {\n                \"url\": \"https://i.ytimg.com/vi/L6OlNEqq7lE/hqdefault.jpg?sqp=-oaymwEYCKgBEF5IVfKriqkDCwgBFQAAiEIYAXAB&rs=AOn4CLCHsblM2kvdpNdL4zpa0ExksArVcQ\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/L6OlNEqq7lE/hqdefault.jpg?sqp=-oaymwEYCMQBEG5IVfKriqkDCwgBFQAAiEIYAXAB&rs=AOn4CLAdRMmWWypLiNduG3zL9l3HQAXFzg\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/L6OlNEqq7lE/hqdefault.jpg?sqp=-oaymwEZCPYBEIoBSFXyq4qpAwsIARUAAIhCGAFwAQ==&rs=AOn4CLDUbLCf-3cuTJP3XW7JmNm4uH4RQg\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/L6OlNEqq7lE/hqdefault.jpg?sqp=-oaymwEZCNACELwBSFXyq4qpAwsIARUAAIhCGAFwAQ==&rs=AOn4CLA_6PlVRsXkfFhZL7kisrB7uZMrxw\"\n            },\n            {\n                \"url\": \"https://i.ytimg.com/vi/L6OlNEqq7lE/maxresdefault.jpg\"\n            }\n        ]\n    },\n    \"msg_id\": 1601445536255\n}";
    /**
     * Static int fields start at 0 and stay 0 until some code assigns them; all readers share one
     * width and one height for the whole process.
     */
    public static int height;
    public static int width;
}
