/*
 * Drives the Manhunt plug-in through the console Server one scripted line at a time, and checks
 * the printed text and the plug-in's static team state. start resets that static state, can write
 * a patched config.yml into a fresh temporary folder, then builds a Server and loads the plug-in
 * with that folder as the parent of its data folder. run joins what each line prints. hunt builds
 * the usual game: one runner, Alice, and one hunter, Bob, who has already used his held item once.
 * Every test must call start or hunt first, because server is only set there.
 */
package Plugin;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/** Loads the plug-in into the stand-in server and types the console lines a user types. */
public class ManhuntTest {
  /**
   * Each test gets its own empty folder, so a config.yml written or saved by one test never
   * reaches the next.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /**
   * A test that hangs, for example in a tick loop, fails after 20 seconds instead of blocking the
   * run.
   */
  @Rule public Timeout timeout = Timeout.seconds(20);
  Server server;

  // Each setting "key: value" replaces that key's line of the default config.yml.
  void start(String... settings) throws Exception {
    // The teams and the started flag are static, so they outlive each Server and must be reset by
    // hand; otherwise a runner added in an earlier test would still be on the team.
    Manhunt.speedrunners.clear();
    Manhunt.hunters.clear();
    Manhunt.started = false;
    // With no settings the folder stays empty, and enableSavesConfigAndDisableEndsTheHunt shows
    // that the plug-in then writes config.yml itself.
    if (settings.length > 0) {
      String config = new String(Files.readAllBytes(Paths.get("src/main/resources/config.yml")), "UTF-8");
      // Only the text before the first colon is the key, used as a regex; every line that contains
      // "key: anything" becomes the whole setting. For example, "compass-delay: 0" replaces the
      // compass-delay line whatever its value was. A key that is not in the file changes nothing.
      for (String setting : settings) config = config.replaceAll(setting.split(":")[0] + ": .*", setting);
      // The folder name must match the plug-in name in plugin.yml, because Server.load builds the
      // data folder from that name.
      new File(folder.getRoot(), "Manhunt").mkdir();
      Files.write(Paths.get(folder.getRoot().getPath(), "Manhunt", "config.yml"), config.getBytes("UTF-8"));}
    // A new Server registers itself as Bukkit.server, so each start replaces the previous server;
    // the language test relies on this when it calls start twice.
    server = new Server();
    // Reads plugin.yml from the test classpath and enables the plug-in at once.
    server.load(getClass().getClassLoader(), folder.getRoot());
  }
  /**
   * Each server.line call starts a fresh output buffer, so run joins the output line by line. A
   * silent line adds "", which is how dragonWinsOnlyWithRunnerInTheEnd checks that nothing was
   * said.
   */
  String run(String... lines) {
    String out = "";
    for (String line : lines) out += server.line(line);
    return out;
  }
  // Alice runs, Bob hunts her.
  void hunt(String... settings) throws Exception {
    start(settings);
    // The final "use Bob" right-clicks with Bob's slot 0 item, so his compass already locates
    // Alice; useCompassPicksNextTargetAndWraps counts on that.
    run("join Alice", "join Bob", "cmd console manhunt speedrunners add Alice", "cmd console manhunt start", "use Bob");
  }
  int hunterCompasses(String name) {
    // Counts the hunter tags in show's output. The split uses limit -1 so trailing empty pieces
    // are kept: one "{hunter=true}" gives two pieces, minus one is 1.
    return run("show " + name).split("hunter=true", -1).length - 1;
  }

  @Test public void enableSavesConfigAndDisableEndsTheHunt() throws Exception {
    hunt();
    assertTrue(new File(folder.getRoot(), "Manhunt/config.yml").exists());
    // This is the console's stop line, which disables the plug-in; it is not the manhunt stop
    // command.
    run("stop");
    assertFalse(Manhunt.started);
    assertEquals(0, hunterCompasses("Bob"));
  }

  @Test public void addSpeedrunner() throws Exception {
    start();
    run("join Alice");
    assertEquals("Alice has been added to speedrunners' team.\n", run("cmd console manhunt speedrunners add Alice"));
  }

  @Test public void removeSpeedrunner() throws Exception {
    start();
    run("join Alice", "cmd console manhunt speedrunners add Alice");
    assertEquals("Alice has been removed from speedrunners' team.\nList of players in speedrunners' team (0):\n",
      run("cmd console manhunt speedrunners remove Alice", "cmd console manhunt speedrunners list"));
  }

  @Test public void listSpeedrunners() throws Exception {
    start();
    run("join Alice", "join Bob", "cmd console manhunt speedrunners add Alice", "cmd console manhunt speedrunners add Bob");
    assertEquals("List of players in speedrunners' team (2):\nAlice\nBob\n", run("cmd console manhunt speedrunners list"));
  }

  @Test public void startHealsFeedsClearsAndGivesHuntersCompasses() throws Exception {
    start();
    run("join Alice", "join Bob", "give Bob dirt", "hurt Bob", "cmd console manhunt speedrunners add Alice");
    assertEquals("§aManhunt started!\n", run("cmd console manhunt start"));
    // (?s) lets .* cross newlines. The held-slot line must be the last line printed, which shows
    // the dirt given before start is gone and the compass sits in slot 0.
    assertTrue(run("show Bob").matches("(?s).*health 20.0, food 20, saturation 20.0.*\nslot 0 \\(main hand\\): COMPASS \\{hunter=true\\} \\(tracked\\)\n"));
    assertEquals(0, hunterCompasses("Alice"));
  }

  @Test public void startWithOnStartOff() throws Exception {
    start("heal: false", "feed: false", "clear: false");
    run("join Alice", "join Bob", "give Bob dirt", "hurt Bob", "cmd console manhunt speedrunners add Alice", "cmd console manhunt start");
    // These are exactly the values hurt set, so no heal, feed or clear ran at start.
    assertTrue(run("show Bob").matches("(?s).*health 1.0, food 1, saturation 0.0.*DIRT.*"));
  }

  @Test public void stopTakesHunterCompassesAndHidesBars() throws Exception {
    hunt();
    // Bob's tagged compass moves from slot 0 to the offhand, slot 36, and the plain compass lands
    // in slot 1. The assertion below then shows that stop removes the tagged one even from the
    // offhand, keeps the plain one, and leaves the bar attached but hidden.
    run("give Bob compass", "swap Bob", "tick 5");
    assertEquals("§cManhunt stopped!\n", run("cmd console manhunt stop"));
    assertTrue(run("show Bob").matches("(?s)[^\n]*\nslot 1: COMPASS\nboss bar .* hidden\n"));
  }

  @Test public void errors() throws Exception {
    start();
    run("join Alice");
    String[][] cases = {{"", "§cIncomplete command!"}, {"speedrunners", "§cIncomplete command!"},
      {"speedrunners add", "§cIncomplete command!"}, {"speedrunners remove", "§cIncomplete command!"},
      {"fly", "§cThere is no such command!"}, {"speedrunners fly", "§cThere is no such command!"},
      {"speedrunners add Bob", "§cPlayer not found!"}, {"speedrunners remove Alice", "§cPlayer not found!"},
      {"stop", "§cManhunt isn't started!"}, {"start", "§cThere are no speedrunners to start manhunt!"},
      {"speedrunners add Alice", "Alice has been added to speedrunners' team."},
      {"speedrunners add Alice", "§4Alice §carledy has been added in speedrunners' team!"},
      {"start", "§aManhunt started!"}, {"start", "§cManhunt arledy started!"},
      {"speedrunners add Alice", "§cYou can't change list of players in speedrunners' team during manhunt!"},
      {"speedrunners remove Alice", "§cYou can't change list of players in speedrunners' team during manhunt!"}};
    // The cases run in order on one server, so later ones depend on earlier state. Alice is added
    // once and the repeat fails; start succeeds, and the last three fail because the hunt is
    // running. trim drops the trailing space the empty case would leave. c[0] is the failure
    // message.
    for (String[] c : cases) assertEquals(c[0], c[1] + "\n", run(("cmd console manhunt " + c[0]).trim()));
  }

  @Test public void tabCompletion() throws Exception {
    start();
    run("join Alice", "join Bob", "cmd console manhunt speedrunners add Alice");
    // "st" is the only argument, and it matches both subcommands.
    assertEquals("[start, stop]\n", run("tab Bob manhunt st"));
    assertEquals("[remove]\n", run("tab Bob manhunt speedrunners re"));
    // The line is split with -1, so the trailing space becomes an empty last argument. Only Bob is
    // offered, since Alice is already a runner.
    assertEquals("[Bob]\n", run("tab Bob manhunt speedrunners add "));
    assertEquals("[Alice]\n", run("tab Bob manhunt speedrunners remove "));
  }

  @Test public void useCompassPicksNextTargetAndWraps() throws Exception {
    hunt();
    run("cmd console manhunt stop", "join Carol", "cmd console manhunt speedrunners add Carol", "cmd console manhunt start");
    // After the restart the first use picks Alice, the next picks Carol and the third wraps back
    // to Alice.
    assertEquals("[Bob] §aCompass is now locating §2Alice§a.\n", run("use Bob"));
    assertTrue(run("use Bob", "use Bob").endsWith("locating §2Carol§a.\n[Bob] §aCompass is now locating §2Alice§a.\n"));
  }

  @Test public void barFillsThenLocatesOnTheNextTick() throws Exception {
    hunt();
    run("goto Alice world 10 64 5");
    // At tick 20 the bar is full (1.0), but the compass target is still the spawn default 0 64 0.
    // The position is applied only on the next tick, as the following assertion checks.
    assertTrue(run("tick 20", "show Bob").matches("(?s).*compass target world 0.0 64.0 0.0\n.*PURPLE \"Locating Alice\" 1.0 visible\n"));
    // The held compass also records Alice's position as its lodestone.
    assertTrue(run("tick 1", "show Bob").contains("target world 10.0 64.0 5.0\nslot 0 (main hand): COMPASS {hunter=true} lodestone world 10.0 64.0 5.0"));
  }

  @Test public void zeroDelayLocatesEveryTickAndKeepsLastPositionInAnotherWorld() throws Exception {
    hunt("compass-delay: 0");
    // A zero delay locates on every tick. Once Alice is in world_nether, Bob's target keeps her
    // last position in world.
    run("goto Alice world 10 64 5", "tick 1", "goto Alice world_nether 1 1 1", "tick 1");
    assertTrue(run("show Bob").contains("target world 10.0 64.0 5.0\n"));
  }

  @Test public void holdCompassToTrack() throws Exception {
    hunt("hold-compass-to-track: true");
    // Slot 1 is empty, so Bob is not holding his compass: nothing is located and the bar stays
    // hidden at 0.0 until he holds slot 0 again.
    run("goto Alice world 10 64 5", "hold Bob 1");
    assertTrue(run("tick 30", "show Bob").matches("(?s).*target world 0.0 64.0 0.0\n.*0.0 hidden\n"));
    assertTrue(run("hold Bob 0", "tick 30", "show Bob").matches("(?s).*target world 10.0 64.0 5.0\n.* visible\n"));
  }

  @Test public void rejoinKeepsPlayersInTheGame() throws Exception {
    hunt();
    // Bob's tagged compass goes to the offhand before both players quit. Dave joins during the
    // hunt as a non-runner and is expected to get one hunter compass. Alice's death after
    // rejoining must still end the hunt.
    run("tick 1", "swap Bob", "quit Bob", "quit Alice", "join Alice", "join Bob", "join Dave", "goto Alice world 7 64 7", "tick 20");
    assertTrue(run("show Bob").matches("(?s).*target world 7.0 64.0 7.0\nslot 36 \\(offhand\\): COMPASS \\{hunter=true\\}.*Alice\" \\S+ visible\n"));
    assertEquals(1, hunterCompasses("Dave"));
    assertTrue(run("die Alice").contains("Hunters win!"));
  }

  @Test public void respawnGivesCompassAndDeathDropsOnlyPlainCompass() throws Exception {
    hunt();
    // die drops everything, and pickup returns only what stayed on the ground. The plain compass
    // comes back into slot 1, and the one hunter compass comes from respawn; a dropped hunter
    // compass would make the count 2.
    run("give Bob compass", "die Bob", "respawn Bob", "pickup Bob");
    assertTrue(run("show Bob").contains("\nslot 1: COMPASS\n"));
    assertEquals(1, hunterCompasses("Bob"));
  }

  @Test public void runnerCantPickUpHunterCompass() throws Exception {
    hunt();
    // Alice drops dirt and Bob drops his tagged compass. A sum of zero means that compass reached
    // neither player, while Alice still picks up her dirt.
    run("give Alice dirt", "drop Alice", "drop Bob", "pickup Alice", "pickup Bob");
    assertTrue(run("show Alice").contains("slot 0 (main hand): DIRT\n"));
    assertEquals(0, hunterCompasses("Alice") + hunterCompasses("Bob"));
  }

  @Test public void deathsMoveHuntersOnAndLastOneEndsTheHunt() throws Exception {
    start();
    // Alice is added first, so Bob's use locates her, and her death must move him on to Carol.
    run("join Alice", "join Carol", "join Bob", "cmd console manhunt speedrunners add Alice",
      "cmd console manhunt speedrunners add Carol", "cmd console manhunt start", "use Bob");
    assertEquals("[Bob] §aCompass is now locating §2Carol§a.\n", run("die Alice"));
    assertTrue(run("show Alice").contains("SPECTATOR"));
    assertEquals("§aHunters win!\n", run("die Carol"));
    assertFalse(Manhunt.started);
  }

  @Test public void deathWithoutForceSpectator() throws Exception {
    hunt("force-spectator: false");
    run("die Alice");
    assertTrue(run("show Alice").contains("SURVIVAL"));
  }

  @Test public void dragonWinsOnlyWithRunnerInTheEnd() throws Exception {
    hunt();
    assertEquals("", run("dragon"));
    // The same dragon death that says nothing while Alice is in the overworld makes the runners
    // win once she is in world_the_end.
    assertEquals("§aSpeedrunners win!\n", run("goto Alice world_the_end 0 64 0", "dragon"));
  }

  @Test public void teamTracking() throws Exception {
    // With team tracking on, Alice's compass finds her fellow runner Carol, and Bob's three uses
    // pass through Alice, Carol and then his fellow hunter Dave. Alice is a runner, so neither
    // Carol's death nor Alice's respawn may give her a hunter-tagged compass.
    start("team-tracking: true");
    run("join Alice", "join Carol", "join Bob", "join Dave", "cmd console manhunt speedrunners add Alice",
      "cmd console manhunt speedrunners add Carol", "cmd console manhunt start");
    assertTrue(run("use Alice").contains("§2Carol"));
    assertTrue(run("use Bob", "use Bob", "use Bob").matches("(?s).*Alice.*Carol.*Dave.*"));
    run("die Carol");
    assertEquals(0, hunterCompasses("Alice"));
    run("respawn Alice");
    assertEquals(0, hunterCompasses("Alice"));
  }

  @Test public void language() throws Exception {
    // The second start rewrites config.yml in the same folder and builds a new server. There is no
    // lang file for xx, so the English keys are shown as they are.
    start("language: ru");
    assertEquals("§cНет спидраннеров, чтобы начать менхант!\n", run("cmd console manhunt start"));
    start("language: xx");
    assertEquals("§cThere are no speedrunners to start manhunt!\n", run("cmd console manhunt start"));
  }
}
