// Stand-in for appcompat TwilightManager's TwilightState (the cached day/night state).
package f;

public final class LocationState {
}
