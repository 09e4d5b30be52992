/*
 * Tests sync_up, which steps the main thread and a scanner thread through each scan: status,
 * start, provide, display. After two scans, one of them allowed by initiate_it, a third start_it
 * must block.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.junit.Test;

public class SyncUpTest {

    // The main thread's and the scanner thread's calls in the order they meet for one scan.
    static void scan(sync_up trigger, LinkedList<mount> found) throws Exception {
        trigger.status_it();
        trigger.start_it();
        trigger.provide_it(found);
        assertSame(found, trigger.display_it());
    }

    @Test(timeout = 5000)
    public void search_again_gives_exactly_one_more_scan() throws Exception {
        final sync_up trigger = new sync_up();
        scan(trigger, new LinkedList<mount>());
        trigger.initiate_it();
        scan(trigger, new LinkedList<mount>());
        Thread scanner = new Thread(() -> {try {trigger.start_it();} catch (Exception e) {}});
        // As a daemon, the blocked thread can't keep the JVM running.
        scanner.setDaemon(true);
        scanner.start();
        scanner.join(300);
        // Still alive after 300 ms means start_it is blocked.
        assertTrue(scanner.isAlive());
    }
}
