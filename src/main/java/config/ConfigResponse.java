package config;

/**
 * The payment server's answer to a configuration request.
 */
public class ConfigResponse {
    private Integer statusCode;
    private String message;
    private ConfigEntry config;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public ConfigEntry getConfig() {
        return config;
    }
}
