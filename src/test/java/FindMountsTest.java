/*
 * Tests for the window side of FindMounts. Building Mount_GUI must get past loading the logo.
 * Display_Mounts fills the static, shared ScrollBox with one panel per mount, each a text area
 * holding the mount's ButtonString and a "Browser" button, or with a single help panel holding a
 * "Get Help" button when the list is empty.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.HeadlessException;
import java.net.InetAddress;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.junit.Test;

public class FindMountsTest {

    // The logo is loaded before the frame is made: a missing one throws NullPointerException, a
    // packed one gets as far as the frame, which a headless run can't make.
    @Test
    public void start_loads_the_logo() throws Exception {
        // Any exception other than HeadlessException still fails the test.
        try {
            new FindMounts.Mount_GUI();
        } catch (HeadlessException e) {}
    }

    @Test
    public void each_mount_gets_a_panel_with_a_browser_button() throws Exception {
        new mount(null).GetQuery();
        LinkedList<mount> mlist = new LinkedList<mount>();
        // Both mounts parse the same wifi-mode-2 reply and differ only in return_ip, one its
        // ethernet address and one its station address, so both address cases reach the panels.
        for (String adr : new String[] {"10.0.0.5", "10.0.2.7"}) {
            mount mnt = new mount(MountTest.Reply("1234", "10.0.0.5", "2", "10.0.1.1", "10.0.2.7"));
            mnt.return_ip = InetAddress.getByName(adr);
            mlist.add(mnt);
        }
        // ScrollBox is static and kept between tests, so it is emptied first or earlier panels
        // would push the count past 2.
        FindMounts.ScrollBox.removeAll();
        FindMounts.Display_Mounts(mlist);
        assertEquals(2, FindMounts.ScrollBox.getComponentCount());
        for (int i = 0; i < 2; i++) {
            JPanel UnitBox = (JPanel) FindMounts.ScrollBox.getComponent(i);
            // Panels follow list order, and each text area holds ButtonString plus one trailing
            // newline.
            assertEquals(mlist.get(i).ButtonString() + "\n", ((JTextArea) UnitBox.getComponent(0)).getText());
            assertEquals("Browser", ((JButton) UnitBox.getComponent(1)).getText());
        }
    }

    @Test
    public void no_mounts_gives_the_help_panel() {
        FindMounts.ScrollBox.removeAll();
        FindMounts.Display_Mounts(new LinkedList<mount>());
        assertEquals(1, FindMounts.ScrollBox.getComponentCount());
        JPanel UnitBox = (JPanel) FindMounts.ScrollBox.getComponent(0);
        assertTrue(((JTextArea) UnitBox.getComponent(0)).getText().startsWith("No mounts found on any network."));
        assertEquals("Get Help", ((JButton) UnitBox.getComponent(1)).getText());
    }
}
