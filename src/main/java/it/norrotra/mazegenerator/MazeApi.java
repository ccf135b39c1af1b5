package it.norrotra.mazegenerator;

import it.norrotra.mazegenerator.loadbalancer.LoadBalancer;
import it.norrotra.mazegenerator.maze.MazeGenerator;
import it.norrotra.mazegenerator.maze.MazePlacer;
import it.norrotra.mazegenerator.themes.Theme;
import it.norrotra.mazegenerator.themes.Themes;

import java.util.concurrent.CompletableFuture;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;

public class MazeApi {
    /**
     * Generate and place a new maze in the specified world at the specified coordinates with the specified parameters.
     *
     * @param mazeSizeX The maze X size.
     * @param mazeSizeZ The maze Z size.
     * @param additionalExits The number of additional exits.
     * @param erosion The maze erosion.
     * @param hasRoom Whether the maze has a room or not.
     * @param roomSizeX The room X size.
     * @param roomSizeZ The room Z size.
     * @param hasExits Whether the maze room has exits or not.
     * @param themeName The maze theme name.
     * @param worldName The world name where the maze will be placed.
     * @param startX The X coordinate of the maze's start position.
     * @param startY The Y coordinate of the maze's start position.
     * @param startZ The Z coordinate of the maze's start position.
     * @param wallHeight The height of the maze's walls.
     * @param cellSize The size of each maze cell.
     * @param closed Whether the maze is closed or not.
     * @param hollow Whether the maze is hollow or not.
     *
     * @return A CompletableFuture that contains a boolean value.
     * If generation fails, the future completes exceptionally with the error.
     */
    public CompletableFuture<Boolean> generateAndPlaceMaze(int mazeSizeX, int mazeSizeZ, int additionalExits, double erosion, boolean hasRoom, int roomSizeX, int roomSizeZ, boolean hasExits, String themeName, String worldName, double startX, double startY, double startZ, int wallHeight, int cellSize, boolean closed, boolean hollow) {

        ConsoleCommandSender sender = MazeGeneratorPlugin.plugin.getServer().getConsoleSender();
        // Only errors thrown while generating the maze or building the placer are caught here;
        // failures during placement reach the caller through the returned future.
        try {

            MazeGenerator mazeGenerator = new MazeGenerator(mazeSizeX, mazeSizeZ);
            byte[][] mazeData = mazeGenerator.generateMaze(additionalExits, erosion, hasRoom, roomSizeX, roomSizeZ, hasExits);

            // The generator reports milliseconds through a static getter, so this reads the most
            // recent run; 1250 ms becomes 1.25 seconds.
            double generationTime = (double) MazeGenerator.getLastGenerationMillis() / 1000;
            sender.sendMessage(MessageFileReader.getMessage("generation-done").replaceAll("%time%", String.valueOf(generationTime)));


            Theme theme = Themes.getTheme(themeName);
            // Bukkit returns null for an unloaded or unknown world name, and the Location is then
            // built with a null world.
            World world = MazeGeneratorPlugin.plugin.getServer().getWorld(worldName);
            Location startLocation = new Location(world, startX, startY, startZ);

            MazePlacer mazePlacer = new MazePlacer(theme, mazeData, startLocation, wallHeight, cellSize, closed, hollow);
            LoadBalancer launcher = new LoadBalancer(MazeGeneratorPlugin.plugin, sender, mazePlacer);
            return launcher.startWithFuture();
        } catch (Exception e) {
            sender.sendMessage(MessageFileReader.getMessage("command-error"));
            sender.getServer().getLogger().severe("Error generating maze: " + e.toString());
            // Errors are returned as a failed future rather than thrown, so callers handle every
            // outcome through the future.
            return CompletableFuture.failedFuture(e);
        }
    }
}
