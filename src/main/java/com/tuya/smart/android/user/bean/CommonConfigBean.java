/*
 * Holds the agreement and help page addresses parsed from the common-config reply, in plain and
 * international variants, through plain getters and setters.
 */
package com.tuya.smart.android.user.bean;

/** Agreement and help page addresses from the cloud. */
public class CommonConfigBean {
    /**
     * This and the next three fields are the plain variants; the international ones follow.
     */
    private String privacy;
    /**
     * JSON parsing leaves any field the reply lacks as null, so readers check each address before
     * using it.
     */
    private String service_url;
    private String not_receive_message_url;
    private String not_receive_email_url;
    /**
     * The international variants of the privacy and service addresses, kept apart from the plain
     * ones.
     */
    private String international_privacy;
    private String international_service_url;

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getNot_receive_message_url() {
        return not_receive_message_url;
    }

    public void setNot_receive_message_url(String not_receive_message_url) {
        this.not_receive_message_url = not_receive_message_url;
    }

    public String getNot_receive_email_url() {
        return not_receive_email_url;
    }

    public void setNot_receive_email_url(String not_receive_email_url) {
        this.not_receive_email_url = not_receive_email_url;
    }

    public String getInternational_privacy() {
        return international_privacy;
    }

    public void setInternational_privacy(String international_privacy) {
        this.international_privacy = international_privacy;
    }

    public String getInternational_service_url() {
        return international_service_url;
    }

    public void setInternational_service_url(String international_service_url) {
        this.international_service_url = international_service_url;
    }
}
