package kaixin.soundrecorder;

/**
 * Told when a rewarded video has been watched.
 */
public interface TMyInterface {
    void TsayYourName();
}
