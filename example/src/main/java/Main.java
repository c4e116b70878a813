/*
 * Prints each value that the agent's configuration getters and its Compose dependency check
 * return, and then calls performFling once. Run against the instrumented classes, the output shows
 * which build settings were written into them.
 */
import androidx.compose.material.SwipeableState;
import com.dynatrace.android.agent.conf.AgentConfiguration;
import com.dynatrace.android.agent.conf.ComposeDependencyChecker;

import java.util.Arrays;

/**
 * Calls the stand-ins as an app would and prints what the instrumented classes give back.
 */
public class Main {

    public static void main(String[] args) {
        System.out.println("userOptIn: " + AgentConfiguration.userOptIn());
        System.out.println("applicationId: " + AgentConfiguration.applicationId());
        System.out.println("beaconUrl: " + AgentConfiguration.beaconUrl());
        System.out.println("saas: " + AgentConfiguration.saas());
        // Arrays.toString lists the array's elements, and a null array prints as "null". Printing
        // the array directly would show only its type and hash.
        System.out.println("monitoredDomains: " + Arrays.toString(AgentConfiguration.monitoredDomains()));
        System.out.println("instrumentationFlavor: " + AgentConfiguration.instrumentationFlavor());
        System.out.println("hasComposeDependency: " + ComposeDependencyChecker.hasComposeDependency());
        // Runs after every value has been printed, so an exception thrown here cannot hide the
        // output above.
        new SwipeableState().performFling(1f, null);
    }
}
