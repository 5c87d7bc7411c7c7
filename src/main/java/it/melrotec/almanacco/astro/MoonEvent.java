package it.melrotec.almanacco.astro;

/**
 * Embodies an event of rise or fall of the moon
 *
 */
class MoonEvent {
	double hour;
	HourAngle time;
	Visibility state;
	MoonPosition position;
	final MoonDay moonDay;
	
	MoonEvent(MoonDay moonDay, double hour, Observer observer) {
		this.moonDay = moonDay;
		setHour(hour, observer);
	}
	
	void updateState() {
		// correct value
		if (hour >= -0.001) {
			if (this.hour < 0)
				this.hour = 0;
			state = Visibility.OK;
		}
		// down (never up)
		else if (hour >= -1)
			state = Visibility.DOWN;
		// never down
		else
			state = Visibility.UP;
	}
	
	void setHour(double hour, Observer observer) {
		this.hour = hour;
		updateState();
		// After clamping, only DOWN and UP stay negative. So time is null exactly when the state
		// is not OK, and a position is built only for OK.
		if (this.hour < 0)
			// Takes care of non values
			this.time = null;
		else {
			time = new HourAngle(this.hour);
			position = new MoonPosition(moonDay, observer, this.hour);
		}
		
		
	}
	
	/**
	 * Takes care of special cases including:
	 * OK, UP and DOWN
	 */
	boolean isUp() {
		return state == Visibility.UP;
	}
	boolean isDown() {
		return state == Visibility.DOWN;
	}
	boolean isOk() {
		return state == Visibility.OK;
	}
	
	public String toString() {
		// time and position are dereferenced only for OK, where both exist.
		return 
				state == Visibility.UP ? "Sempre Visibile" :
				state == Visibility.DOWN ? "Non Visibile" :
				String.format("h: %.4f; ht: %.4f; az: %.4f",
				 time.getValue(), position.height, position.azimuth);
	}
	
}
