/*
 * Numbers the registration screens in order and finds the step that follows a given one.
 */
package store.dpos.com.v2.model

public enum class RegistrationStep(var value: Int) {
    FB_INTRO(0),
    SELECT_STORE(1),
    UPDATE_DETAILS(2),
    UPDATE_ADDRESS(3),
    SAVE_USER(4);

    companion object {
        fun getStepByValue(value: Int): RegistrationStep {
            when (value) {
                0 -> return FB_INTRO
                1 -> return SELECT_STORE
                2 -> return UPDATE_DETAILS
                3 -> return UPDATE_ADDRESS
                else -> {
                    return SAVE_USER
                }
            }
        }
    }

    fun nextStep(): RegistrationStep {
        // From SAVE_USER (4), nextVal becomes 5, which maps back to SAVE_USER, so the last step
        // repeats.
        var nextVal = value+1
        if (value > 4) {
            nextVal = 4
        }
        return getStepByValue(nextVal)
    }
}
