package app.databinding;

/**
 * Stand-in for the ad service's description of a loaded ad (ads are not rebuilt).
 */
public class AdInfo {
}
