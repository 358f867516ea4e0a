package org.r.lwm.example;

import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.VertexFormat;
import dev.protomanly.pmweather.block.entity.RadarBlockEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;
import org.lwjgl.glfw.GLFW;
import org.r.lwm.Lwm;
import org.r.lwm.TornadoTrackerEvent;

// Does the game's part on the stand-in: loads LWM, builds a world with a PMWeather radar
// watching a rotating storm, and plays it as a player would, printing what the player sees.
public class Example {
    // Loads the mod as the game does and gives back the game bus
    public static IEventBus load() {
        IEventBus modBus = BusBuilder.builder().build();
        IEventBus gameBus = BusBuilder.builder().build();
        new Lwm(modBus);
        // Posts one RegisterEvent; the game posts one for each registry, each naming its registry.
        modBus.post(new RegisterEvent());
        gameBus.register(TornadoTrackerEvent.class);
        return gameBus;
    }

    public static void main(String[] args) {
        IEventBus gameBus = load();
        Minecraft mc = Minecraft.getInstance();
        Level client = new Level(true);
        mc.level = client;
        BlockPos radarPos = new BlockPos(0, 65, 0), dowPos = new BlockPos(320, 65, 160);
        for (int x = -48; x < 48; x++) {
            for (int z = -48; z < 48; z++) {
                client.setBlock(new BlockPos(x, 64, z), (x > 16 ? Blocks.WATER : Blocks.GRASS_BLOCK).defaultBlockState(), 3);
            }
        }
        RadarBlockEntity radar = new RadarBlockEntity(radarPos);
        client.setBlockEntity(radar);
        // A storm around cell (10, 5) of the 129-cell grid, with a rotating couplet across its core row
        for (int dx = -6; dx <= 6; dx++) {
            for (int dz = -6; dz <= 6; dz++) {
                long id = (10 + dx + 65) + (long) (5 + dz + 65) * 129;
                radar.reflectivityMap.put(id, 0.9f - 0.1f * Math.max(Math.abs(dx), Math.abs(dz)));
                radar.velocityMap.put(id, dx == 0 ? 0f : -(dz == 0 ? 35f : 8f) * Math.signum(dx) / Math.abs(dx));
            }
        }
        client.setBlock(dowPos, Lwm.DOW_BLOCK.get().defaultBlockState(), 3);
        Player player = new Player(client, new BlockPos(5, 65, 5));
        mc.player = player;
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Lwm.WEATHER_RADAR.get()));

        Lwm.WEATHER_RADAR.get().useOn(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(radarPos)));
        for (int i = 0; i < 5; i++) gameBus.post(new LevelTickEvent.Post());
        Lwm.WEATHER_RADAR.get().use(client, player, InteractionHand.MAIN_HAND);
        mc.screen.tick();
        show("render");
        mc.screen.keyPressed(GLFW.GLFW_KEY_V, 0, 0);
        show("V pressed");
        mc.screen.mouseClicked(20, 30, 0);
        mc.screen.mouseClicked(310, 65, 0);
        show("Settings, then the reflectivity theme");
        mc.screen.mouseClicked(310, 445, 0);
        show("Back to Radar");
        client.getBlockState(dowPos).useWithoutItem(client, player, new BlockHitResult(dowPos));

        System.out.println("Chat:");
        for (Component message : player.messages) System.out.println("  " + message.getString());
    }

    private static void show(String step) {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphics g = new GuiGraphics();
        BufferUploader.DRAWN.clear();
        mc.screen.render(g, 0, 0, 0);
        long cells = BufferUploader.DRAWN.stream().filter(m -> m.mode() == VertexFormat.Mode.QUADS)
                .mapToLong(m -> m.vertices().size() / 4 - 1).sum();
        System.out.println(step + ": " + mc.screen.getTitle().getString() + ", " + cells + " radar cells drawn");
        for (String text : g.text) System.out.println("  " + text);
    }
}
