package com.dalvivik.project;

import org.mybatis.spring.annotation.MapperScan;
import org.mybatis.spring.boot.autoconfigure.MybatisAutoConfiguration;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Start class. Every interface in a `..mapper` package is registered as a MyBatis mapper (most carry no @Mapper);
 * MyBatis-Plus builds the SqlSessionFactory, so the plain MyBatis auto-configuration (pulled in by the PageHelper starter) is left out.
 */
@SpringBootApplication(exclude = MybatisAutoConfiguration.class)
@MapperScan("com.dalvivik.project.**.mapper")
public class DalvivikApplication {
    public static void main(String[] args) {
        SpringApplication.run(DalvivikApplication.class, args);
    }
}
