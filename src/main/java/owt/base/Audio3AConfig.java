package owt.base;

import java.io.Serializable;

/**
 * Serializable with a fixed serialVersionUID. Stored instances stay readable only while the field
 * set stays compatible with this id.
 */
public class Audio3AConfig implements Serializable {
    private static final long serialVersionUID = -2991919188069832119L;

  /**
   * Enable Automatic Gain Control (AGC) in software.
   */
    public boolean softwareAgcEnabled;

  /**
   * Enable Active Noise Cancellation (ANC) in software.
   */
    public boolean softwareAncEnabled;

  /**
   * Enable Acoustic Echo Cancellation (AEC) in software.
   */
    public boolean softwareAecEnabled;


    /**
     * The no-argument form enables all three software stages (AGC, ANC, AEC) by default.
     */
    public Audio3AConfig(){
        softwareAgcEnabled = true;
        softwareAncEnabled = true;
        softwareAecEnabled = true;
    }

    @Override
    public String toString() {
        return "Audio3AConfig{" +
                "softwareAgcEnabled=" + softwareAgcEnabled +
                ", softwareAncEnabled=" + softwareAncEnabled +
                ", softwareAecEnabled=" + softwareAecEnabled +
                '}';
    }

    /**
     * @param softwareAgcEnabled Enable Automatic Gain Control (AGC) in software.
     * @param softwareAncEnabled Enable Active Noise Cancellation (ANC) in software.
     * @param softwareAecEnabled   Enable Acoustic Echo Cancellation (AEC) in software.
     */
    public Audio3AConfig(boolean softwareAgcEnabled, boolean softwareAncEnabled, boolean softwareAecEnabled){
        this.softwareAgcEnabled = softwareAgcEnabled;
        this.softwareAncEnabled = softwareAncEnabled;
        this.softwareAecEnabled = softwareAecEnabled;
    }

}
