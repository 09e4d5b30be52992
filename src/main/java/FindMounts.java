/*
 * Shows a fixed-size window that searches the local networks for mounts and lists each one that
 * answers, with a button that opens its web page. The main thread builds the window, starts a
 * MountList scanner on its own thread, and then loops. On each pass it waits on the shared sync_up
 * object, clears the old results, waits for the scanner's list and fills the scroll panel through
 * Display_Mounts. The Search Again button calls initiate_it, which releases both the loop and the
 * scanner for the next round.
 */
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.util.LinkedList;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class FindMounts {

    static final String Version="VFM-04";
    static JButton again = new JButton();
    /**
     * Three-row read-only text area used as the status line; the loop switches its text between
     * the searching message and empty.
     */
    static JTextArea Status = new JTextArea("",3,0);
    static JPanel Picture = new JPanel();
    static JPanel Message = new JPanel();
    static JPanel ScrollBox = new JPanel();
    /**
     * Wraps ScrollBox; it is hidden while a search runs and shown again with the results.
     */
    static JScrollPane jsp = new JScrollPane(ScrollBox);
    static JFrame jfrm;
    static Mount_GUI TheSystem;

    /* Builds the main window and its panels. */
    public static class Mount_GUI {
      public final ImageIcon ii = new ImageIcon(getClass().getResource("/AP_Logo.png"));

      /**
       * Lays out the logo, the status line with its button, and the hidden scroll pane in a 320 by
       * 500 frame that cannot be resized; closing the frame exits the process.
       */
      public Mount_GUI() throws Exception{
           jfrm = new JFrame("Find Mounts, "+Version);
           jfrm.setLayout(new FlowLayout());
           jfrm.setSize(320,500);
           jfrm.setResizable(false);
           jfrm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
           JLabel jii = new JLabel(ii);
           Picture.add(jii);
           Status.setEditable(false);
           // Matching the panel's background makes the read-only text area look like a plain
           // label.
           Status.setBackground(Message.getBackground());
   	       again.setText("Search Again");
           Message.add(Status);
           Message.add(again);
           jfrm.add(Picture);
           jfrm.add(Message);
           jfrm.setVisible(true);
           // The scroll pane is added after the frame is shown and then hidden at once; main's
           // loop makes it visible once a list arrives.
           jfrm.add(jsp);
           jsp.setVisible(false);
           jsp.setPreferredSize(new Dimension(300,300));
           jsp.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
           ScrollBox.setLayout(new BoxLayout(ScrollBox, BoxLayout.PAGE_AXIS));
      }
    }

    public static void main(String[] args) throws Exception {
        TheSystem = new Mount_GUI();
        // Both this thread and the scanner thread block on this one object, so it must exist
        // before MountList starts its thread.
        final sync_up trigger = new sync_up();
        new MountList(trigger);
        again.addActionListener(new ActionListener() {
            // Any exception from initiate_it is dropped, so a failed press leaves the loop
            // waiting.
            public void actionPerformed(ActionEvent ae) {try {trigger.initiate_it();} catch (Exception e) {};}
        });
        while(true) {
            // Returns at once on the first pass because the flag starts true; later passes wait
            // for a Search Again press.
            trigger.status_it();
            if (ScrollBox != null) ScrollBox.removeAll();
            again.setVisible(false);
            jsp.setVisible(false);
            Status.setText("Searching for Acme Mounts...");
            // Blocks until the scanner calls provide_it, which happens after every broadcast
            // address has timed out or the scan has thrown.
            LinkedList<mount> ListOfMounts = trigger.display_it();
            jsp.setVisible(true);
            Display_Mounts(ListOfMounts);
            again.setVisible(true);
            Status.setText("");
        }
    }

    /**
     * Adds one panel per mount to ScrollBox, each holding the mount's summary text and a Browser
     * button; an empty list gets a single help panel instead.
     */
    static void Display_Mounts(LinkedList<mount> mlist) {
        int mount_count=0;
        for (final mount element: mlist) {
            JPanel UnitBox = new JPanel();
            JTextArea results = new JTextArea();
            results.setEditable(false);
            UnitBox.add(results);
            UnitBox.setBackground(results.getBackground());
            results.append(element.ButtonString()+"\n");
            mount_count++;
            JButton UnitButton = new JButton("Browser");
            UnitBox.add(UnitButton);
            UnitButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        Desktop desktop = Desktop.getDesktop();
                        // The address is the reply packet's source, so the page opened belongs to
                        // the interface that actually answered.
                        String Ipadr = element.return_ip.getHostAddress();
                        URI oURL = new URI("http://"+Ipadr);
                        desktop.browse(oURL);
                    } catch (Exception e1) {e1.printStackTrace();}
                }
            });
            ScrollBox.add(UnitBox);
            ScrollBox.setBackground(UnitBox.getBackground());
        }
        if (mount_count==0) {
            JPanel UnitBox = new JPanel();
            // Sized from the scroll pane's current size, 50 pixels shorter, so the help text fills
            // most of the visible area.
            UnitBox.setPreferredSize(new Dimension(jsp.getSize().width,jsp.getSize().height-50));
            JTextArea results = new JTextArea();
            results.setEditable(false);
            UnitBox.add(results);
            UnitBox.setBackground(results.getBackground());
            results.append("No mounts found on any network.\n");
            results.append("\nIf using unit's Ethernet, make sure the DHCP setting\n");
            results.append("is correct for the type of connection you are using.\n");
            results.append("\nIf using unit's WiFi, make sure your computer is\n");
            results.append("connected to the same Hot Spot as the unit.\n");
            JButton UnitButton = new JButton("Get Help");
            UnitBox.add(UnitButton);
            UnitButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        Desktop desktop = Desktop.getDesktop();
                        URI oURL = new URI("https://help.example/docs/manual.pdf#page=13");
                        desktop.browse(oURL);
                    } catch (Exception e1) {e1.printStackTrace();}
                }
            });
            ScrollBox.add(UnitBox);
            ScrollBox.setBackground(UnitBox.getBackground());
        }
    }
}
